// Stand-in for the secure container runtime's push channel states.
package com.solmetro.gd.push;

public enum PushChannelState {
    None,
    Open,
    Closed,
    Error
}
