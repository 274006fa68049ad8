package app.breadcrumbs;

import androidx.annotation.NonNull;

/**
 * Handles an event breadcrumb.
 */
public interface BreadcrumbHandler {
  /**
   * Called once per breadcrumb; implementations may rely on a non-null argument.
   */
  void onBreadcrumb(@NonNull String breadcrumb);

}
