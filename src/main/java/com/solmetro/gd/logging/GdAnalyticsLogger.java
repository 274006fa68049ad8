/*
 * Adapts AnalyticsLogger by passing each tag and message unchanged to static AnalyticsLog methods;
 * only sensitive info messages go to SensitiveAnalyticsLog instead.
 */
package com.solmetro.gd.logging;

import com.solmetro.gd.logging2.AnalyticsLog;
import com.solmetro.gd.ui.utils.sis.AnalyticsLogger;

/**
 * Implementation of {@link AnalyticsLogger} using {@link AnalyticsLog}.
 *
 */
public class GdAnalyticsLogger implements AnalyticsLogger {
    @Override
    public void v( final String tag, final String message ) {
        AnalyticsLog.logVerbose( tag, message );
    }

    @Override
    public void i( final String tag, final String message ) {
        AnalyticsLog.logInfo( tag, message );
    }

    @Override
    public void w( final String tag, final String message ) {
        AnalyticsLog.logWarning( tag, message );
    }

    @Override
    public void sensitiveI( final String tag, final String message ) {
        // Unlike i, this info call goes to SensitiveAnalyticsLog, keeping sensitive messages on a
        // separate logging path.
        com.solmetro.gd.log.SensitiveAnalyticsLog.logInfo( tag, message );
    }

}
