package com.prilera.v3.ui.main.twilio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.twilio.chat.Message
import com.prilera.v3.R

/**
 * Provide views to RecyclerView with the chat messages.
 * @param dataSet List of the messages to display
 */
class ChatMessageAdapter(
    private val dataSet: List<Message>,
    private val twilioSession: TwilioSession,
    private val onClickListener: (Message) -> Unit
) :
    RecyclerView.Adapter<ChatMessageAdapter.ViewHolder>() {


    /**
     * Provide a reference to the type of views that you are using (custom ViewHolder)
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val messageBodyTextView: TextView
        val messageUserTextView: TextView
        val messageAuthorPic: ShapeableImageView

        init {
            messageBodyTextView = v.findViewById(R.id.messageBody)
            messageUserTextView = v.findViewById(R.id.messageUser)
            messageAuthorPic = v.findViewById(R.id.messageAuthorPic)
         }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.message_row_item, viewGroup, false)

        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        viewHolder.messageBodyTextView.text = dataSet[position].getMessageBody()
        viewHolder.messageUserTextView.text = dataSet[position].getAuthor()

        // Runs on every bind, so a recycled row gets the avatar of its new author.
        twilioSession.getAvatarForAuthor(dataSet[position].getAuthor(), viewHolder.messageAuthorPic)

        // Forward clicks on the entire view (row) to the click listener.
        viewHolder.itemView.setOnClickListener {
            // Uses the position captured at bind time.
            onClickListener(dataSet[position])
        }
    }

    /**
     * The list is read, never changed, here; ChatFragment builds a new adapter for each update.
     */
    override fun getItemCount() = dataSet.size

    companion object {
        private const val TAG = "CustomAdapter"
    }
}
