/*
 * Sends one request to the server in the background with the stored parameters, then decodes the
 * reply on the main thread and passes it to a callback of the calling activity. Before running,
 * the caller sets the activity, an action name and the parameters; the URL arrives as the first
 * execute argument. The action and the activity's type together choose which callback receives the
 * decoded text. A progress dialog, if set, is dismissed first.
 */
package com.telrarex.vkapp.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.codec.text.StringCodec;
import com.telrarex.base.BaseActivity;
import com.telrarex.base.util.ApiClient;
import com.telrarex.vkapp.CommentActivity;
import com.telrarex.vkapp.PostFeedActivity;
import com.telrarex.vkapp.ProfileActivity;
import com.telrarex.vkapp.R;
import com.telrarex.vkapp.activity.SubscriptionActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ServerRequestTask extends AsyncTask<String, Void, String> {

  private BaseActivity activity;
  private String action;
  private List<NameValuePair> params = new ArrayList<>();
  private ProgressDialog progressDialog;

  @Override
  protected String doInBackground(String... strings) {
    return request(strings);
  }

  /**
   * Blocks on ApiClient with the parameter list as last set by setParams.
   */
  protected String request(String... strings) {
    return ApiClient.execute(strings[0], params);
  }

  @Override
  protected void onPostExecute(String result) {
    handleResult(result);
  }

  public void setProgressDialog(ProgressDialog progressDialog) {
    this.progressDialog = progressDialog;
  }

  public void setActivity(BaseActivity activity) {
    this.activity = activity;
  }

  public void setAction(String action) {
    this.action = action;
  }

  /**
   * Replaces the stored list with a new one in which every value is passed through
   * StringCodec.encode and the names are kept; the caller's list is left unchanged.
   */
  public void setParams(List<NameValuePair> params) {
    List<NameValuePair> encodeParams = new ArrayList<>();
    for (NameValuePair param : params) {
      encodeParams.add(new BasicNameValuePair(
          param.getName(),
          StringCodec.encode(param.getValue())
      ));
    }

    this.params = encodeParams;
  }

  protected void handleResult(String result) {
    super.onPostExecute(result);

    if (progressDialog != null) {
      progressDialog.dismiss();
    }

    String response = "";
    // Only a reply starting with the marker counts as data: every occurrence of the marker is
    // removed and the rest is decoded. If decoding throws, the text without the marker is kept.
    // Any other reply leaves response empty, and for the five listed actions the user also sees a
    // server-unavailable toast.
    if (result.startsWith("!@%")) {
      response = result.replace("!@%", "");
      try {
        response = StringCodec.decode(response);
      } catch (Exception e) {
      }
    } else if ("get_comments".equals(action)
        || "add_comment".equals(action)
        || "get_profile".equals(action)
        || "update_profile".equals(action)
        || "get_posts".equals(action)) {
      // Сообщаем о недоступности сервера.
      Toast.makeText(
          activity,
          activity.getString(R.string.msg_server_unavailable),
          Toast.LENGTH_SHORT
      ).show();
    }

    // Callbacks still run, with an empty response, when the reply lacked the marker.
    if (activity instanceof PostFeedActivity) {
      PostFeedActivity postFeed = (PostFeedActivity) activity;
      if ("get_posts".equals(action)) {
        postFeed.handleResponse(response);
      } else if ("add_likes".equals(action)) {
        postFeed.onLikesUploaded(response);
      } else if ("add_dislikes".equals(action)) {
        postFeed.onDislikesUploaded(response);
      }
    }
    if (activity instanceof CommentActivity) {
      CommentActivity commentActivity = (CommentActivity) activity;
      if ("get_comments".equals(action)) {
        commentActivity.onCommentsLoaded(response);
      } else if ("add_comment".equals(action)) {
        commentActivity.onCommentPosted(response);
      }
    }
    if (activity instanceof ProfileActivity) {
      ProfileActivity profileActivity = (ProfileActivity) activity;
      if ("get_profile".equals(action) || "update_profile".equals(action)) {
        profileActivity.onProfileReceived(response);
      }
    }
    if (activity instanceof SubscriptionActivity) {
      SubscriptionActivity subscriptionActivity = (SubscriptionActivity) activity;
      if ("get_subscription".equals(action)) {
        subscriptionActivity.applySubscription(response);
      } else if ("add_order".equals(action)) {
        subscriptionActivity.markOrderSaved(response);
      }
    }
  }
}
