/*
 * Supplies an HttpExchange object through its single getter method.
 */
package com.solmetro.gd.http;

public interface ExchangeProvider {
    HttpExchange getExchange();
}
