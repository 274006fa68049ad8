package com.sydera.myids.messaging.ui.adapter.msgdetails;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {}, d1 = {"\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\f\u0010\rJ,\u0010\u000b\u001a\u00020\n2\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\b\u0010\u0007\u001a\u0004\u0018\u00010\u00062\u0006\u0010\t\u001a\u00020\bH\u0016\u00a8\u0006\u000e"}, d2 = {"Lcom/sydera/myids/messaging/ui/adapter/msgdetails/g;", "Lcom/sydera/myids/messaging/ui/adapter/msgdetails/a;", "", "isSentMsg", "Landroid/app/Activity;", "activity", "Landroid/view/ViewGroup;", "viewGroup", "", "messageType", "Lcom/sydera/myids/messaging/ui/adapter/msgdetails/d;", "a", "<init>", "()V", "app_goodRelease"}, k = 1, mv = {1, 6, 0})
public final class SentMsgViewHolderFactory extends BaseMessageAdapter {
    @Override
    @NotNull
    public AbstractMessageViewHolder createViewHolder(boolean isSentMsg, @Nullable Activity activity, @Nullable ViewGroup viewGroup, int messageType) {
        return new ImageMessageViewHolder(inflateView(isSentMsg, activity, viewGroup, messageType), activity, isSentMsg, messageType);
    }
}
