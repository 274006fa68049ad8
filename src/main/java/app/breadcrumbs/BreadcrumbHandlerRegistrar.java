/*
 * Declares the one method for handing over a breadcrumb handler, which may be null.
 */
package app.breadcrumbs;

import androidx.annotation.Nullable;

/**
 * Registers breadcrumb handlers.
 */
public interface BreadcrumbHandlerRegistrar {
  void registerHandler(@Nullable BreadcrumbHandler breadcrumbHandler);

}
