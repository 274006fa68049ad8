/*
 * Builds a NetworkOperation from the given storage, policy manager and policy store.
 */
package com.solmetro.gd.network;

public interface NetworkOperationFactory {
    NetworkOperation create(com.solmetro.gd.file2.StorageProvider storage, com.solmetro.gd.policy.PolicyManager policyManager, com.solmetro.gd.policy.PolicyStore policyStore);
}
