package app.markers;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\u0000\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001:\u0001\u0002¨\u0006\u0003", d2 = {"Ll9/g;", "Ll9/a;", "a", "kotlin-stdlib"}, k = 1, mv = {1, 7, 1})
public interface MarkerHolder extends BaseMarker {

    @Metadata(bv = {}, d1 = "\u0000\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001¨\u0006\u0002", d2 = {"Ll9/g$a;", "Ll9/a;", "kotlin-stdlib"}, k = 1, mv = {1, 7, 1})
    public interface NestedMarker extends BaseMarker {
    }
}
