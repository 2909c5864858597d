/*
 * Shows QBChatMessage rows in a sticky-header list, with messages grouped under day headers. A
 * message counts as incoming when its sender id differs from the saved QuickBlox user; incoming
 * rows are aligned left with the sender's name, outgoing rows right. A message with attachments
 * shows its first attachment as a masked image loaded by ImageLoader instead of its text. When row
 * 0 is drawn and the item count differs from the last recorded one, paginationListener is asked to
 * load older history.
 */
package my.com.callanex.myzhulian.servicedesk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrolor.util.PrefUtil;
import com.norrolor.util.TimeUtil;
import com.norrolor.widget.MaskedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;

import java.util.Collection;
import java.util.List;

import my.com.callanex.myzhulian.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ChatAdapter extends BaseListAdapter<QBChatMessage> implements StickyListHeadersAdapter {

    /**
     * Item count recorded when pagination was last requested; a request is made only when the
     * current count differs, so redrawing row 0 does not repeat it.
     */
    private int lastCount = 0;

    /**
     * May stay null; getView checks it before calling onLoadMore.
     */
    PaginationHistoryListener paginationListener;

    static class MessageHeaderHolder {
        @Bind(R.id.header_date) TextView headerDate;

        MessageHeaderHolder( View view ) {
            ButterKnife.bind( this, view );
        }
    }

    public ChatAdapter( Context context, List<QBChatMessage> chatMessages ) {
        super( context, chatMessages );
    }

    /**
     * A null attachment collection and an empty one both count as having no attachments.
     */
    private static boolean hasAttachments( QBChatMessage chatMessage ) {
        Collection<QBAttachment> attachments = chatMessage.getAttachments();
        return ( attachments != null && !attachments.isEmpty() );
    }

    /**
     * A message without a sender id counts as outgoing. The saved user is loaded on each call, and
     * getView calls this twice per row.
     */
    private boolean isIncoming( QBChatMessage message ) {
        QBUser user = PrefUtil.loadQbUser(context);
        return ( message.getSenderId() != null && !message.getSenderId().equals( user.getId() ) );
    }

    @Override
    public final View getHeaderView( int position, View convertView, ViewGroup parent ) {
        if ( convertView == null ) {
            convertView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.chat_message_header, null, false );
        }
        // A new holder binds the view on every call instead of being kept with the recycled view.
        final MessageHeaderHolder holder = new MessageHeaderHolder( convertView );
        final QBChatMessage message = getItem( position );
        // getDateSent is in seconds; multiplying by 1000 gives the milliseconds TimeUtil takes,
        // e.g. 1,700,000,000 becomes 1,700,000,000,000.
        holder.headerDate.setText( TimeUtil.formatMonthDay( message.getDateSent() * 1000L ) );
        LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) holder.headerDate.getLayoutParams();
        // Only the first header gets a 30 px top margin; the else branch resets it because a
        // recycled header may still carry the 30.
        if(position == 0){
            parms.topMargin = 30;
        }else{
            parms.topMargin = 0;
        }
        holder.headerDate.setLayoutParams(parms);
        return convertView;
    }

    @Override
    public final long getHeaderId( int position ) {
        // Messages that give the same day value from TimeUtil share a header id, so the sticky
        // list groups them under one header.
        final QBChatMessage message = getItem( position );
        return TimeUtil.formatDdMMyyyyAsLong( message.getDateSent() * 1000L );
    }

    static class MessageItemHolder {
        @Bind(R.id.text_image_message) TextView       textImageMessage;
        @Bind(R.id.img_attachment) MaskedImageView  imgAttachment;
        @Bind(R.id.progress_message_attachment) ProgressBar      progressMessageAttachment;
        @Bind(R.id.text_message_author) TextView textMessageAuthor;
        @Bind(R.id.layout_message_content_container) RelativeLayout layoutMessageContentContainer;
        @Bind(R.id.text_message_info)  TextView textMessageInfo;   // 时间, 状态也就是隐藏的展示
        @Bind(R.id.message_container)         LinearLayout     messageContainer;

        MessageItemHolder( View view ) {
            ButterKnife.bind( this, view );
        }
    }

    @Override
    public View getView( int position, View convertView, ViewGroup viewGroup ) {
        if ( convertView == null ) {
            convertView = LayoutInflater.from( viewGroup.getContext() ).inflate( R.layout.chat_message_item, null, false );
        }
        final MessageItemHolder holder = new MessageItemHolder( convertView );
        final QBChatMessage chatMessage = getItem( position );

        if( isIncoming(chatMessage) ){
            // The sender must already be in QBUserHolder, since its full name is read without a
            // null check.
            QBUser user = QBUserHolder.getInstance().getUser(chatMessage.getSenderId());
            holder.textMessageAuthor.setText(user.getFullName());
            holder.textMessageAuthor.setVisibility(View.VISIBLE);
        }
        else{
            holder.textMessageAuthor.setVisibility(View.GONE);
        }

        holder.textMessageInfo.setText( TimeUtil.formatHourMinute( chatMessage.getDateSent() * 1000L ) );
        // Hide the text and show image if there are attachments

        if ( hasAttachments( chatMessage ) ) {
            // Only the first attachment is shown; its URL goes to ImageLoader.
            QBAttachment attachment = chatMessage.getAttachments().iterator().next();

            holder.textImageMessage.setVisibility( View.GONE );
            holder.imgAttachment.setVisibility( View.VISIBLE );
            //Load image
            ImageLoader.getInstance().displayImage( attachment.getUrl(), holder.imgAttachment,new SimpleImageLoadingListener(){
                // The progress bar appears when loading starts and is hidden again on failure,
                // completion or cancellation.
                @Override
                public void onLoadingStarted( String imageUri,final View view ) {
                    super.onLoadingStarted( imageUri, view );
                    holder.progressMessageAttachment.setVisibility( View.VISIBLE );
                }

                @Override
                public void onLoadingFailed( String imageUri, View view, FailReason failReason ) {
                    super.onLoadingFailed( imageUri, view, failReason );
                    holder.progressMessageAttachment.setVisibility( View.GONE );
                }

                @Override
                public void onLoadingComplete( String imageUri, View view, Bitmap loadedImage ) {
                    super.onLoadingComplete( imageUri, view, loadedImage );
                    holder.progressMessageAttachment.setVisibility( View.GONE );
                }

                @Override
                public void onLoadingCancelled( String imageUri, View view ) {
                    super.onLoadingCancelled( imageUri, view );
                    holder.progressMessageAttachment.setVisibility( View.GONE );
                }
            });

        }
        else {
            // Text rows also hide the image and progress bar, because a recycled row may have
            // shown them.
            holder.textImageMessage.setVisibility( View.VISIBLE );
            holder.textImageMessage.setText( chatMessage.getBody() );
            holder.imgAttachment.setVisibility( View.GONE );
            holder.progressMessageAttachment.setVisibility( View.GONE );
        }


        // Aligning the message to the left and to the right
        // and also change the text's color based on who sent the message
        boolean isIncoming = isIncoming( chatMessage );
        final int chatMessageStyle = isIncoming ? Gravity.LEFT : Gravity.RIGHT;
        holder.messageContainer.setGravity( chatMessageStyle );
        holder.textMessageInfo.setGravity( chatMessageStyle );

        final int chatMessageBackground = (isIncoming ? R.drawable.incoming_chat_bg : R.drawable.outgoing_chat_bg);
        // Attachment rows drop the bubble background and padding and use the bubble drawable as
        // the image's mask instead.
        if ( hasAttachments( chatMessage ) ) {
            holder.layoutMessageContentContainer.setBackgroundResource( 0 );
            holder.layoutMessageContentContainer.setPadding( 0, 0, 0, 0 );
            holder.imgAttachment.setMaskResourceId( chatMessageBackground );
        } else {

            holder.layoutMessageContentContainer.setBackgroundResource( chatMessageBackground );
        }

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.textMessageAuthor.getLayoutParams();
        // Margins are set only for incoming rows, with 12 px beside an image and 4 px beside text;
        // outgoing rows hide the author, so their margins are left alone.
        if ( isIncoming && hasAttachments( chatMessage ) ) {
            layoutParams.leftMargin = 12;
            layoutParams.topMargin = 12;
        } else if(isIncoming){
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 4;
        }

        holder.textMessageAuthor.setLayoutParams( layoutParams );

        // Black text on incoming bubbles, white on outgoing ones.
        final int textColor = isIncoming ? Color.BLACK : Color.WHITE;
        holder.textImageMessage.setTextColor( textColor );
        // The time set on this line earlier is kept, but the line is hidden for every row.
        holder.textMessageInfo.setVisibility(View.GONE);
        // Reaching the top of a grown list asks for older history
        if ( position == 0 && getCount() != lastCount ) {
            // Example: with 20 messages, the first drawing of row 0 calls onLoadMore and records
            // 20; later redraws of row 0 do nothing until the list holds another count, such as
            // 40.
            if (paginationListener != null) {
                paginationListener.onLoadMore();
            }
            lastCount = getCount();
        }

        return convertView;
    }

}
