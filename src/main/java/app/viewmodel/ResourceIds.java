/*
 * Holds one int constant in a nested class; neither class is instantiable.
 */
package app.viewmodel;

public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class ViewIds {

        public static final int viewId = 2131298368;

        private ViewIds() {
        }
    }
}
