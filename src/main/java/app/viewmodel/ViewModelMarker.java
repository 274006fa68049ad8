package app.viewmodel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.Metadata;
import kotlin.DslMarker;

@Metadata(
   bv = {},
   d1 = {"\0\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0087\u0002\u0018\u00002\u00020\u0001B\0\u00a8\u0006\u0002"},
   d2 = {"Lt0/f;", "", "lifecycle-viewmodel_release"},
   mv = {1, 6, 0},
   k = 1
)
@Retention(RetentionPolicy.RUNTIME)
@DslMarker
public @interface ViewModelMarker {
}
