/*
 * Feeds a ListView with comments, binding each row's author name, plain text and formatted date.
 * Rows are reused through a ViewHolder stored in the view's tag. Author names are colored by their
 * gender code, and tapping one passes the shown name to the activity's onMention.
 */
package com.telrarex.vkapp.post;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrarex.base.util.DateUtils;
import com.telrarex.vkapp.AppResources;
import com.telrarex.vkapp.CommentActivity;
import com.telrarex.vkapp.model.Comment;
import com.telrarex.vkapp.util.ProfileStorage;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private CommentActivity activity;
    private List<Comment> comments;
    private LayoutInflater inflater = null;
    /**
     * Read only for the text size applied to the comment text.
     */
    private ProfileStorage textSettings;

    public CommentAdapter(CommentActivity activity, List<Comment> comments) {
        this.comments = comments;
        this.activity = activity;
        this.textSettings = new ProfileStorage(activity);
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The comment date serves as the row id, so two comments with the same date share an id.
        return comments.get(position).getDate();
    }

    /**
     * Caches a row's three text views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView text;
        TextView username;
        TextView date;
    }

    private ViewHolder createViewHolder(View vi) {
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.text = (TextView) vi.findViewById(AppResources.IdRes.comment_text);
        // Text size is set only when a row is first inflated, so a changed setting reaches new
        // rows but not recycled ones.
        viewHolder.text.setTextSize(textSettings.getTextSize());
        viewHolder.username = (TextView) vi.findViewById(AppResources.IdRes.comment_username);
        viewHolder.date = (TextView) vi.findViewById(AppResources.IdRes.comment_date);

        return viewHolder;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        final ViewHolder viewHolder;

        final Comment comment = comments.get(position);

        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // attached. Otherwise the holder is taken back from the tag.
        if(convertView == null) {
            vi = inflater.inflate(AppResources.LayoutRes.comment, parent, false);
            viewHolder = createViewHolder(vi);
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) vi.getTag();
        }

        viewHolder.username.setText(comment.getUserName());
        // Gender 1 gets the male color, 2 the female color, and any other value the default color.
        // Every branch sets a color, so a recycled row never keeps the previous one.
        if(1 == comment.getGender()) {
            viewHolder.username.setTextColor(ResourcesCompat.getColor(activity.getResources(),
                    AppResources.ColorRes.gender_male_color, null));
        } else if (2 == comment.getGender()) {
            viewHolder.username.setTextColor(ResourcesCompat.getColor(activity.getResources(),
                    AppResources.ColorRes.gender_female_color, null));
        } else {
            viewHolder.username.setTextColor(ResourcesCompat.getColor(activity.getResources(),
                    AppResources.ColorRes.gender_default_color, null));
        }

        // HTML in the comment is parsed and flattened to a string, so tags and entities become
        // plain text and any formatting is dropped.
        viewHolder.text.setText(Html.fromHtml(comment.getText()).toString());

        // The stored date is in seconds, which is the unit DateUtils.formatSeconds takes.
        viewHolder.date.setText(DateUtils.formatSeconds(comment.getDate()));

        // The listener is replaced on every bind and reads the name at click time, so it mentions
        // the comment now shown in the row.
        viewHolder.username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onMention(viewHolder.username.getText().toString());
            }
        });
        return vi;
    }
}
