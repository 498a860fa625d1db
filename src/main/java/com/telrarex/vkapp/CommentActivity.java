/*
 * Shows the comments of one post, with the post id, app id, picture and brief text passed in the
 * starting intent. Cached comments from the local database are shown first, and then a server
 * request fetches newer ones. Users add comments through a text dialog. The sender profile comes
 * from a saved profile or the device accounts, and the posted comment's response is stored and
 * shown like a load. On finish, the post id and the current comment count are returned to the
 * caller as the result.
 */
package com.telrarex.vkapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrarex.base.BaseActivity;
import com.telrarex.base.net.ApiUrls;
import com.telrarex.vkapp.database.DatabaseManager;
import com.telrarex.vkapp.model.Comment;
import com.telrarex.vkapp.model.PostComment;
import com.telrarex.vkapp.model.Profile;
import com.telrarex.vkapp.post.CommentAdapter;
import com.telrarex.vkapp.task.ServerRequestTask;
import com.telrarex.vkapp.util.InputFilters;
import com.telrarex.vkapp.util.PermissionChecker;
import com.telrarex.vkapp.util.ProfileStorage;
import com.telrarex.vkapp.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommentActivity extends BaseActivity
{
	/**
	 * Read from the "post_id" extra; it is 0 when that extra is missing.
	 */
	private long postId;

	/**
	 * Changed only when a non-empty list is shown, so it stays 0 if the post has no comments;
	 * finish reports this value.
	 */
	private int commentCount;

	/**
	 * Taken from the "app_id" extra; it is null when that extra is absent.
	 */
	private String appId;

	private ListView commentList;

	private DatabaseManager commentStore;

	private ProfileStorage profileStore;

	private TextView noCommentsLabel;

	private Button addCommentButton;


	private void loadComments()
	{
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("app_id", appId));
		params.add(new BasicNameValuePair("post_id", String.valueOf(postId)));

		// The newest cached comment date is sent only when it is positive, so a post with nothing
		// cached requests without last_comment_date.
		long lastCommentDate = commentStore.getPostDao().getLatestCommentDate(postId);
		if (lastCommentDate > 0)
			params.add(new BasicNameValuePair("last_comment_date", String.valueOf(lastCommentDate)));

		runRequest(ApiUrls.commentsUrl(), "get_comments", params, getString(AppResources.StringRes.label_loading_comments));
	}


	private void sendComment(Profile profile, String text)
	{
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("app_id", appId));
		params.add(new BasicNameValuePair("post_id", String.valueOf(postId)));
		params.add(new BasicNameValuePair("email", profile.getEmail()));
		params.add(new BasicNameValuePair("username", profile.getUsername()));
		// Line breaks are sent as <br/> tags, so "a\nb" is posted as "a<br/>b".
		params.add(new BasicNameValuePair("text", text.replaceAll("\n", "<br/>")));

		// The add request also carries the newest cached date, because the response is passed to
		// onCommentsLoaded and any comments parsed from it are stored.
		long lastCommentDate = commentStore.getPostDao().getLatestCommentDate(postId);
		if (lastCommentDate > 0)
			params.add(new BasicNameValuePair("last_comment_date", String.valueOf(lastCommentDate)));

		runRequest(ApiUrls.addCommentUrl(), "add_comment", params, getString(AppResources.StringRes.add_comment_sending));
	}


	private void runRequest(String url, String action, List<NameValuePair> params, String message)
	{
		ServerRequestTask task = new ServerRequestTask();
		task.setActivity(this);
		// A progress dialog is shown and handed to the task only when a message is given; both
		// callers here pass one.
		if (message != null)
		{
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setIndeterminate(true);
			dialog.setMessage(message);
			dialog.show();
			task.setProgressDialog(dialog);
		}
		task.setParams(params);
		task.setAction(action);
		task.execute(url);
	}


	private void showAccountPicker(final List<String> accounts, final String text)
	{
		// Skips the dialog when the activity is closing, because a dialog cannot be shown on a
		// finishing activity's window.
		if (!isFinishing())
		{
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(AppResources.StringRes.profile_select_account_title));

			ListView accountList = new ListView(this);
			accountList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, accounts));
			builder.setView(accountList);

			builder.setPositiveButton(AppResources.StringRes.dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			// The dialog is created before the item listener is set so that the listener can
			// dismiss it after a pick.
			final AlertDialog dialog = builder.create();

			accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {

					// The chosen account is saved as the profile, so later comments use it and the
					// picker is not shown again.
					Profile profile = profileStore.createProfile(accounts.get(position));
					profileStore.saveProfile(profile);

					sendComment(profile, text);

					dialog.dismiss();
				}
			});

			dialog.show();
		}
	}


	private void bindAddButton()
	{
		final CommentActivity activity = this;

		addCommentButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				// The add dialog opens only if the account permission check passes; otherwise this
				// click does nothing more.
				if (PermissionChecker.checkAccountsPermission(activity)) showAddCommentDialog();
			}
		});
	}


	private void showAddCommentDialog()
	{
		showCommentDialog("");
	}


	private static InputFilter [] commentFilters()
	{
		// Input is capped at 500 characters and also passes through the noQuotes filter.
		return new InputFilter []
		{new InputFilter.LengthFilter(500), InputFilters.noQuotesFilter()};
	}


	private void showComments()
	{
		List<Comment> comments = commentStore.getPostDao().getComments(postId);

		// An empty list leaves the "no comments" label and any earlier adapter as they are.
		if (!comments.isEmpty())
		{
			noCommentsLabel.setVisibility(View.GONE);

			CommentAdapter adapter = new CommentAdapter(this, comments);
			commentList.setAdapter(adapter);

			commentCount = comments.size();
			// The size of the shown list is also stored as the post's comment count in the
			// database.
			commentStore.getPostDao().updateCommentCount(new PostComment(postId, comments.size()));
		}
	}


	private void showCommentDialog(String defaultText)
	{
		if (!isFinishing())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(AppResources.StringRes.add_comment_title));

			final EditText editText = new EditText(this);

			// Prefilled text puts the cursor at the end. For example, onMention("user1") opens the
			// dialog with "user1, " and the cursor at index 7.
			if (!defaultText.isEmpty())
			{
				editText.setText(defaultText);
				editText.setSelection(editText.getText().length());
			}

			editText.setFilters(commentFilters());
			editText.setMinLines(2);
			builder.setView(editText);

			builder.setNegativeButton(getString(AppResources.StringRes.dialog_cancel), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
				}
			});

			builder.setPositiveButton(AppResources.StringRes.add_comment_add, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					String text = editText.getText().toString().trim();
					// The text is trimmed, and input made only of whitespace is dropped silently.
					if (!text.isEmpty())
					{
						Profile profile = profileStore.loadProfile();
						// With no saved profile, the device accounts decide the sender: none gives
						// an error toast, exactly one is saved and used directly, and more than
						// one opens the picker.
						if (profile == null)
						{
							List<String> accounts = profileStore.getAccounts();
							if (accounts.isEmpty())
							{
								showShortToast(getString(AppResources.StringRes.profile_account_error));
							}
							else if (accounts.size() == 1)
							{
								Profile newProfile = profileStore.createProfile(accounts.get(0));
								profileStore.saveProfile(newProfile);

								sendComment(newProfile, text);
							}
							else
							{
								showAccountPicker(accounts, text);
							}
						}
						else
						{
							sendComment(profile, text);
						}
					}
				}
			});
			builder.show();
		}
	}


	public void onCommentsLoaded(String response)
	{
		// A null or empty response, or one that parses to no comments, leaves the database and the
		// list unchanged.
		if (response != null && !response.isEmpty())
		{
			List<Comment> comments = ResponseParser.parseCommentArray(response);
			if (!comments.isEmpty())
			{
				// The parsed comments are stored first; showComments then reads the whole list for
				// the post back from the database.
				commentStore.getPostDao().insertComments(postId, comments);
				showComments();
			}
		}
	}


	public void onCommentPosted(String response)
	{
		// The thank-you toast depends only on the response being non-empty, whether or not it
		// contains comments.
		if (!response.isEmpty()) showShortToast(getString(AppResources.StringRes.add_comment_thanks));

		onCommentsLoaded(response);
	}


	public void onMention(String username)
	{
		showCommentDialog(username+", ");
	}


	/**
	 * Overridden so that every way of closing the activity returns the post id and comment count
	 * with RESULT_OK.
	 */
	public void finish()
	{
		Intent intent = new Intent();
		intent.putExtra("post_id", postId);
		intent.putExtra("comment", commentCount);
		setResult(RESULT_OK, intent);
		super.finish();
	}


	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(AppResources.LayoutRes.comments);

		// The stores and views must exist before showComments and loadComments, which use them
		// below.
		commentStore = new DatabaseManager(this.getApplicationContext());

		commentList = (ListView) findViewById(AppResources.IdRes.comments_view);
		noCommentsLabel = (TextView) findViewById(AppResources.IdRes.label_no_comments);
		addCommentButton = (Button) findViewById(AppResources.IdRes.btn_add_comment);

		Intent intent = getIntent();
		postId = intent.getLongExtra("post_id", 0);
		appId = intent.getStringExtra("app_id");

		profileStore = new ProfileStorage(this.getApplicationContext());

		TextView widgetBrief = (TextView) findViewById(AppResources.IdRes.comment_brief);

		ImageView picture = (ImageView) findViewById(AppResources.IdRes.comment_image);

		byte [] image = intent.getByteArrayExtra("image");
		// A missing or empty "image" extra hides the picture view instead of decoding.
		if (image != null && image.length > 0)
		{
			picture.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
		}
		else
		{
			picture.setVisibility(View.GONE);
		}

		String brief = intent.getStringExtra("brief");
		if (brief != null && !brief.isEmpty())
		{
			widgetBrief.setText(brief);
		}
		else
		{
			widgetBrief.setVisibility(View.GONE);
		}

		// Cached comments appear at once, and the network load then only adds newer ones.
		showComments();

		loadComments();

		bindAddButton();
	}
}
