/*
 * Pairs a package name with an integer order and, optionally, the AppGroup it came from; the
 * controller uses the order as a launch type code when it expands sections.
 */
package com.solmetro.launcher.controller;

import com.solmetro.launcher.items.AppGroup;

public class LaunchItem
{
    private String packageName;
    private int order;
    private AppGroup item;

    public LaunchItem(String pkgName, int ord)
    {
        packageName = pkgName;
        order = ord;
    }

    /**
     * Only this package-private constructor sets the group; with the public one getItem returns
     * null.
     */
    LaunchItem(String pkgName, int ord, AppGroup sec)
    {
        packageName = pkgName;
        order = ord;
        item = sec;
    }

    public AppGroup getItem()
    {
        return item;
    }

    public int getOrder()
    {
        return order;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        else
        {
            LaunchItem launchItem = (LaunchItem)obj;
            // Equality and the hash use only package name and order, so two items for the same
            // package and order match even when their groups differ.
            return order == launchItem.order && (packageName == null ? launchItem.packageName == null : packageName.equals(launchItem.packageName));
        }
    }

    @Override
    public int hashCode()
    {
        int result = packageName == null ? 0 : packageName.hashCode();
        result = result * 31 + order;
        return result;
    }
}
