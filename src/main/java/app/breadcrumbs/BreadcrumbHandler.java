package app.breadcrumbs;

import annotations.NonNull;

/**
 * Handles an event breadcrumb.
 */
public interface BreadcrumbHandler {
  /**
   * Called once per breadcrumb; implementations may rely on a non-null argument.
   */
  void onBreadcrumb(@NonNull String breadcrumb);

}
