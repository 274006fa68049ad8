// Stand-in for the secure container runtime's provisioning request message.
package com.solmetro.gd.messages;

public class ProvisionMsg {
}
