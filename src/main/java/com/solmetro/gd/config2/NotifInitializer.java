/*
 * Makes the inherited notification handler's init routine callable through a public initialize
 * method.
 */
package com.solmetro.gd.config2;

import com.solmetro.gd.ndkproxy.util.NotifHandler;

public class NotifInitializer extends NotifHandler {
    public NotifInitializer() {}
    
    public void initialize() {
        this.init();
    }
}
