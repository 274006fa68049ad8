package com.solmetro.gd.connection;

/**
 * Creates connections.
 */
public interface ConnectionFactory {
}
