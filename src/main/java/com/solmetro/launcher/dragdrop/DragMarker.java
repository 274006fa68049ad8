package com.solmetro.launcher.dragdrop;

public interface DragMarker {
    // marker interface, declares no methods
}
