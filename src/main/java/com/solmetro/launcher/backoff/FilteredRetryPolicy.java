/*
 * Builds retry policies whose filter first rejects any API response whose body parses to a coded
 * message with code 3001, calling TokenFetcher.reset() before rejecting it. Every other response
 * goes to the filter the caller supplied. The builder subclass overrides only policy creation, so
 * the delay table comes from the base builder.
 */
package com.solmetro.launcher.backoff;

import app.launcher.customization.CodedMessage;
import com.solmetro.launcher.store.TokenFetcher;
import com.solmetro.launcher.api.ApiResponse;

import java.util.List;

public class FilteredRetryPolicy extends RetryPolicy {

    FilteredRetryPolicy(List delays, Filter filter) {
        super(delays, new ExcludeBlockedFilter(filter));
    }

    private static class FilteredRetryPolicyBuilder extends RetryPolicyBuilder {

        @Override
        public RetryPolicy createPolicy(int attempts, Filter filter) {
            return new FilteredRetryPolicy(buildDelays(attempts), filter);
        }
    }

    public static RetryPolicyBuilder builder() {
        return new FilteredRetryPolicyBuilder();
    }

    private static class ExcludeBlockedFilter implements Filter {
        private Filter delegate;

        ExcludeBlockedFilter(Filter delegate) {
            this.delegate = delegate;
        }

        private boolean isBlocked(ApiResponse response) {
            CodedMessage codedMessage = response.parseBody(CodedMessage.class);
            // A null parse result counts as not blocked, so the response reaches the delegate
            // filter.
            return codedMessage != null && codedMessage.getCode() == 3001;
        }

        public boolean isAllowed(ApiResponse response) {
            if (isBlocked(response)) {
                // The reset runs on each accept call that sees a blocked response, before the
                // rejection is returned.
                TokenFetcher.reset();
                return false;
            }
            return delegate.accept(response);
        }

        @Override
        public boolean accept(Object arg) {
            // The cast assumes each tested value is an ApiResponse; any other type throws
            // ClassCastException.
            return isAllowed((ApiResponse) arg);
        }
    }
}
