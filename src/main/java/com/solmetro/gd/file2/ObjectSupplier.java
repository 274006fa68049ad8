/*
 * Supplies an HttpClient instance on request.
 */
package com.solmetro.gd.file2;

public interface ObjectSupplier {
    HttpClient getObject();
}
