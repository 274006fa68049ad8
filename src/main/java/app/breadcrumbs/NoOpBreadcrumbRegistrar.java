package app.breadcrumbs;

import androidx.annotation.Nullable;

import logging2.Logger2;

/**
 * A {@link BreadcrumbHandlerRegistrar} that logs a message that it could not register the {@link
 * BreadcrumbHandler}.
 */
public class NoOpBreadcrumbRegistrar implements BreadcrumbHandlerRegistrar {

  /**
   * The handler is never stored or called, whatever its value, so it receives no breadcrumbs at
   * all.
   */
  @Override
  public void registerHandler(@Nullable BreadcrumbHandler breadcrumbHandler) {
    Logger2.d("NoOpBreadcrumbRegistrar", "Could not register handler for breadcrumbs events.");
  }

}
