/*
 * Declares a parameterless, repeatable marker annotation for classes and properties, kept only in
 * source.
 */
package app.ext

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
@Repeatable
annotation class RepeatableTag
