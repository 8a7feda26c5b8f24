/*
 * Handles the result of the ticket offerwall load started by EltetecOfferwall. Each outcome first
 * dismisses the loading dialog when ticket progress is enabled. A loaded OfferDisplay is marked as
 * a ticket display and stored on userInfo, and the user goes to the terms screen until the terms
 * flag is set, then to the ticket main screen. Errors become a toast.
 */
package com.eltetec.offerwall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltetec.offerwall.model.OfferDisplay;
import com.eltetec.offerwall.ui.ticket.EltetecOfferwallTicketMainActivity;
import com.eltetec.offerwall.ui.ticket.EltetecOfferwallTicketTermActivity;
import com.eltetec.offerwall.utils.error.ErrorMessageResolver;
import com.eltetec.offerwall.utils.loader.GenericCallback;
import com.eltetec.offerwall.utils.pref.PrefStore;
import com.eltetec.offerwall.utils.view.dialog.LoadingDialog;

class TicketCallback implements GenericCallback {

    final LoadingDialog progress;
    final Context context;
    final EltetecOfferwall offerwall;

    TicketCallback(EltetecOfferwall eltetecOfferwall, LoadingDialog dialog, Context context) {
        this.offerwall = eltetecOfferwall;
        this.progress = dialog;
        this.context = context;
    }

    @Override
    public void onSuccess(Object o) {
        // The flag is read now, not when the dialog was shown, so changing it during a load
        // changes whether dismiss runs.
        if (offerwall.ticketProgressVisible) {
            progress.dismiss();
        }
        // Results of any other type are ignored once the dialog is handled.
        if (o instanceof OfferDisplay) {
            OfferDisplay display = (OfferDisplay) o;
            display.setTicket(true);
            // Stored before userInfo is put in the intent, so the next activity gets the display
            // with the ticket flag set.
            offerwall.userInfo.setOfferDisplay(display);

            // The flag defaults to false, so a first launch, or one after
            // resetOfferwallTicketTerms, goes to the terms activity.
            if (PrefStore.getInstance().getBoolean(context, "ticket_offerwall_terms_agree_key", false)) {
                Intent intent = new Intent(context, EltetecOfferwallTicketMainActivity.class);
                intent.putExtra("userInfo", offerwall.userInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, EltetecOfferwallTicketTermActivity.class);
                intent.putExtra("userInfo", offerwall.userInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onResult(Object o, Object o1) {
        // This result path handles only the dialog.
        if (offerwall.ticketProgressVisible) {
            progress.dismiss();
        }
    }

    @Override
    public void onError(int code, String s) {
        if (offerwall.ticketProgressVisible) {
            progress.dismiss();
        }
        ErrorMessageResolver errorMessageResolver = new ErrorMessageResolver(context);
        String errorMsg = errorMessageResolver.getMessage(code, s);
        // A toast is shown only when the resolver gives a non-empty message for the code and text.
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
