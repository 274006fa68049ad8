package com.solmetro.gd.network;

/**
 * Callback interface through which operations report their outcome.
 */
public interface ResultListener {

  /**
   * Receives the outcome of an operation.
   * @param result result of operation
   * @param error_code error code of operation
   * @param result_info information about result
   */
  public void onResult(boolean result, int error_code, String result_info);
}
