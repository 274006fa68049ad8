package app.breadcrumbs;

import annotations.Nullable;

/**
 * Registers breadcrumb handlers.
 */
public interface BreadcrumbHandlerRegistrar {
  /**
   * Implementations must accept a null handler, because the parameter is nullable.
   */
  void registerHandler(@Nullable BreadcrumbHandler breadcrumbHandler);

}
