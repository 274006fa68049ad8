/*
 * Binds the views of the run_diagnostics_layout resource: a ScrollView root whose descendants are
 * resolved once and exposed as final typed fields. Both inflate overloads inflate that layout and
 * hand the tree to bind, which alone calls the private constructor. bind checks all twenty-eight
 * required children in declaration order and throws with the resource name of the first missing
 * id, so every field of a returned binding is non-null. The groups named for background refresh,
 * incoming calls and necessary ports each have a status ImageView, a ProgressBar and a success
 * ImageView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

/**
 * All fields are public final and fixed at construction; the binding keeps no other state and
 * changes no view property.
 */
public final class RunDiagnosticsBinding implements ViewBinding {
  /**
   * Private and typed as ScrollView. bind casts the given root to this type, so a root of any
   * other class throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The content, description and subtitle TextViews are only bound here; their text is set
   * elsewhere.
   */
  @NonNull
  public final TextView backgroundRefreshContent;

  @NonNull
  public final LinearLayout backgroundRefreshLayout;

  @NonNull
  public final ImageView backgroundRefreshStatus;

  /**
   * Each check group pairs a status ImageView with a ProgressBar and a success ImageView. All
   * three views are always present in the binding, and which of them shows is left to the caller
   * because this class sets no visibility.
   */
  @NonNull
  public final ProgressBar backgroundRefreshStatusProgress;

  @NonNull
  public final ImageView backgroundRefreshStatusSuccess;

  /**
   * A single TextView outside the three groups; bind requires it like every other child.
   */
  @NonNull
  public final TextView diagnosticsStatusUpdate;

  @NonNull
  public final ImageView incomingCallsStatus;

  @NonNull
  public final ProgressBar incomingCallsStatusProgress;

  @NonNull
  public final ImageView incomingCallsStatusSuccess;

  @NonNull
  public final TextView listeningForIncomingCallsContent;

  @NonNull
  public final TextView listeningForIncomingCallsDescription;

  @NonNull
  public final LinearLayout listeningForIncomingCallsLayout;

  @NonNull
  public final TextView listeningForIncomingCallsSubtitle;

  /**
   * Field names follow the resource ids, including necessary_ports_openend_*. Renaming an id in
   * the layout means renaming the matching R.id reference in bind, or the build fails.
   */
  @NonNull
  public final TextView necessaryPortsOpenendContent;

  @NonNull
  public final LinearLayout necessaryPortsOpenendLayout;

  @NonNull
  public final ImageView necessaryPortsStatus;

  @NonNull
  public final ProgressBar necessaryPortsStatusProgress;

  @NonNull
  public final ImageView necessaryPortsStatusSuccess;

  /**
   * Typed as LinearLayout, so click handling attaches to the whole container rather than to a
   * Button widget; the same holds for sendEmailButton.
   */
  @NonNull
  public final LinearLayout resetDeviceButton;

  @NonNull
  public final TextView resetDeviceTitle;

  @NonNull
  public final LinearLayout sendEmailButton;

  @NonNull
  public final TextView sendEmailTitle;

  @NonNull
  public final LinearLayout showRunningStatementLayout;

  @NonNull
  public final LinearLayout subtitleLayoutforIncomingCalls;

  /**
   * view1 to view4 are typed as plain View, so any view class under those ids satisfies bind. They
   * expose no type-specific API.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Takes twenty-nine positional arguments, many of the same type. The call in bind must list them
   * in this exact order, because swapping two TextView or ImageView arguments still compiles but
   * binds the wrong views.
   */
  private RunDiagnosticsBinding(@NonNull ScrollView rootView,
      @NonNull TextView backgroundRefreshContent,
      @NonNull LinearLayout backgroundRefreshLayout,
      @NonNull ImageView backgroundRefreshStatus,
      @NonNull ProgressBar backgroundRefreshStatusProgress,
      @NonNull ImageView backgroundRefreshStatusSuccess,
      @NonNull TextView diagnosticsStatusUpdate,
      @NonNull ImageView incomingCallsStatus,
      @NonNull ProgressBar incomingCallsStatusProgress,
      @NonNull ImageView incomingCallsStatusSuccess,
      @NonNull TextView listeningForIncomingCallsContent,
      @NonNull TextView listeningForIncomingCallsDescription,
      @NonNull LinearLayout listeningForIncomingCallsLayout,
      @NonNull TextView listeningForIncomingCallsSubtitle,
      @NonNull TextView necessaryPortsOpenendContent,
      @NonNull LinearLayout necessaryPortsOpenendLayout,
      @NonNull ImageView necessaryPortsStatus,
      @NonNull ProgressBar necessaryPortsStatusProgress,
      @NonNull ImageView necessaryPortsStatusSuccess,
      @NonNull LinearLayout resetDeviceButton,
      @NonNull TextView resetDeviceTitle,
      @NonNull LinearLayout sendEmailButton,
      @NonNull TextView sendEmailTitle,
      @NonNull LinearLayout showRunningStatementLayout,
      @NonNull LinearLayout subtitleLayoutforIncomingCalls,
      @NonNull View view1,
      @NonNull View view2,
      @NonNull View view3,
      @NonNull View view4) {
    this.rootView = rootView;
    this.backgroundRefreshContent = backgroundRefreshContent;
    this.backgroundRefreshLayout = backgroundRefreshLayout;
    this.backgroundRefreshStatus = backgroundRefreshStatus;
    this.backgroundRefreshStatusProgress = backgroundRefreshStatusProgress;
    this.backgroundRefreshStatusSuccess = backgroundRefreshStatusSuccess;
    this.diagnosticsStatusUpdate = diagnosticsStatusUpdate;
    this.incomingCallsStatus = incomingCallsStatus;
    this.incomingCallsStatusProgress = incomingCallsStatusProgress;
    this.incomingCallsStatusSuccess = incomingCallsStatusSuccess;
    this.listeningForIncomingCallsContent = listeningForIncomingCallsContent;
    this.listeningForIncomingCallsDescription = listeningForIncomingCallsDescription;
    this.listeningForIncomingCallsLayout = listeningForIncomingCallsLayout;
    this.listeningForIncomingCallsSubtitle = listeningForIncomingCallsSubtitle;
    this.necessaryPortsOpenendContent = necessaryPortsOpenendContent;
    this.necessaryPortsOpenendLayout = necessaryPortsOpenendLayout;
    this.necessaryPortsStatus = necessaryPortsStatus;
    this.necessaryPortsStatusProgress = necessaryPortsStatusProgress;
    this.necessaryPortsStatusSuccess = necessaryPortsStatusSuccess;
    this.resetDeviceButton = resetDeviceButton;
    this.resetDeviceTitle = resetDeviceTitle;
    this.sendEmailButton = sendEmailButton;
    this.sendEmailTitle = sendEmailTitle;
    this.showRunningStatementLayout = showRunningStatementLayout;
    this.subtitleLayoutforIncomingCalls = subtitleLayoutforIncomingCalls;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  /**
   * Narrows ViewBinding.getRoot()'s View return type to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RunDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no LayoutParams from a container; the caller attaches
    // it and supplies those.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater only uses parent for LayoutParams; the
    // optional attach is done explicitly below.
    View root = inflater.inflate(R.layout.run_diagnostics_layout, parent, false);
    // A true flag requires a non-null parent; with null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout missing a required view fails here rather than
    // at the first use of a field.
    return bind(root);
  }

  @NonNull
  public static RunDiagnosticsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order and stop at the first miss, and id always holds the id of the
    // lookup in progress. Example: if only view3 were absent, twenty-six lookups succeed, the
    // break leaves id equal to R.id.view3, and the message names view3.
    missingId: {
      id = R.id.background_refresh_content;
      TextView backgroundRefreshContent = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRefreshContent == null) {
        break missingId;
      }

      id = R.id.background_refresh_layout;
      LinearLayout backgroundRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRefreshLayout == null) {
        break missingId;
      }

      id = R.id.background_refresh_status;
      ImageView backgroundRefreshStatus = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRefreshStatus == null) {
        break missingId;
      }

      id = R.id.background_refresh_status_progress;
      // The generic lookup casts to the declared type. A view of another class under this id
      // throws ClassCastException at this assignment, not the missing-view error.
      ProgressBar backgroundRefreshStatusProgress = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRefreshStatusProgress == null) {
        break missingId;
      }

      id = R.id.background_refresh_status_success;
      ImageView backgroundRefreshStatusSuccess = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRefreshStatusSuccess == null) {
        break missingId;
      }

      id = R.id.diagnostics_status_update;
      TextView diagnosticsStatusUpdate = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsStatusUpdate == null) {
        break missingId;
      }

      id = R.id.incoming_calls_status;
      ImageView incomingCallsStatus = ViewBindings.findChildViewById(rootView, id);
      if (incomingCallsStatus == null) {
        break missingId;
      }

      id = R.id.incoming_calls_status_progress;
      ProgressBar incomingCallsStatusProgress = ViewBindings.findChildViewById(rootView, id);
      if (incomingCallsStatusProgress == null) {
        break missingId;
      }

      id = R.id.incoming_calls_status_success;
      ImageView incomingCallsStatusSuccess = ViewBindings.findChildViewById(rootView, id);
      if (incomingCallsStatusSuccess == null) {
        break missingId;
      }

      id = R.id.listening_for_incoming_calls_content;
      TextView listeningForIncomingCallsContent = ViewBindings.findChildViewById(rootView, id);
      if (listeningForIncomingCallsContent == null) {
        break missingId;
      }

      // This id, listeningForIncomingCallsSubtitle and subtitleLayoutforIncomingCalls use
      // camelCase resource names, unlike their neighbours; the R.id references must match the
      // layout spelling exactly.
      id = R.id.listeningForIncomingCallsDescription;
      TextView listeningForIncomingCallsDescription = ViewBindings.findChildViewById(rootView, id);
      if (listeningForIncomingCallsDescription == null) {
        break missingId;
      }

      id = R.id.listening_for_incoming_calls_layout;
      LinearLayout listeningForIncomingCallsLayout = ViewBindings.findChildViewById(rootView, id);
      if (listeningForIncomingCallsLayout == null) {
        break missingId;
      }

      id = R.id.listeningForIncomingCallsSubtitle;
      TextView listeningForIncomingCallsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (listeningForIncomingCallsSubtitle == null) {
        break missingId;
      }

      // The necessary-ports group repeats the content, layout, status, progress and success
      // pattern of the background-refresh group, in the same order.
      id = R.id.necessary_ports_openend_content;
      TextView necessaryPortsOpenendContent = ViewBindings.findChildViewById(rootView, id);
      if (necessaryPortsOpenendContent == null) {
        break missingId;
      }

      id = R.id.necessary_ports_openend_layout;
      LinearLayout necessaryPortsOpenendLayout = ViewBindings.findChildViewById(rootView, id);
      if (necessaryPortsOpenendLayout == null) {
        break missingId;
      }

      id = R.id.necessary_ports_status;
      ImageView necessaryPortsStatus = ViewBindings.findChildViewById(rootView, id);
      if (necessaryPortsStatus == null) {
        break missingId;
      }

      id = R.id.necessary_ports_status_progress;
      ProgressBar necessaryPortsStatusProgress = ViewBindings.findChildViewById(rootView, id);
      if (necessaryPortsStatusProgress == null) {
        break missingId;
      }

      id = R.id.necessary_ports_status_success;
      ImageView necessaryPortsStatusSuccess = ViewBindings.findChildViewById(rootView, id);
      if (necessaryPortsStatusSuccess == null) {
        break missingId;
      }

      // The two button containers and their titles are found separately, so a layout that nests
      // the title inside the button still needs both ids.
      id = R.id.reset_device_button;
      LinearLayout resetDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (resetDeviceButton == null) {
        break missingId;
      }

      id = R.id.reset_device_title;
      TextView resetDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (resetDeviceTitle == null) {
        break missingId;
      }

      id = R.id.send_email_button;
      LinearLayout sendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailButton == null) {
        break missingId;
      }

      id = R.id.send_email_title;
      TextView sendEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailTitle == null) {
        break missingId;
      }

      id = R.id.show_running_statement_layout;
      LinearLayout showRunningStatementLayout = ViewBindings.findChildViewById(rootView, id);
      if (showRunningStatementLayout == null) {
        break missingId;
      }

      id = R.id.subtitleLayoutforIncomingCalls;
      LinearLayout subtitleLayoutforIncomingCalls = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayoutforIncomingCalls == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The root itself is not looked up; it is cast to ScrollView, which fails with
      // ClassCastException if the layout's top element is another class.
      return new RunDiagnosticsBinding((ScrollView) rootView, backgroundRefreshContent,
          backgroundRefreshLayout, backgroundRefreshStatus, backgroundRefreshStatusProgress,
          backgroundRefreshStatusSuccess, diagnosticsStatusUpdate, incomingCallsStatus,
          incomingCallsStatusProgress, incomingCallsStatusSuccess, listeningForIncomingCallsContent,
          listeningForIncomingCallsDescription, listeningForIncomingCallsLayout,
          listeningForIncomingCallsSubtitle, necessaryPortsOpenendContent,
          necessaryPortsOpenendLayout, necessaryPortsStatus, necessaryPortsStatusProgress,
          necessaryPortsStatusSuccess, resetDeviceButton, resetDeviceTitle, sendEmailButton,
          sendEmailTitle, showRunningStatementLayout, subtitleLayoutforIncomingCalls, view1, view2,
          view3, view4);
    }
    // Resolves the numeric id to its package:type/entry name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying that name, so callers catching resource
    // exceptions will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
