package com.prilera.v3.ui.main.sessions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prilera.v3.R
import com.prilera.v3.ui.main.model.UserProjectResponseModel

/**
 * Rows report taps through two callbacks. onClickListener covers the whole row. listener covers
 * the calendar button and stays null until setOnItemClickListener is called.
 */
class SessionAdapter(private val dataSet: List<UserProjectResponseModel>, private val onClickListener: (UserProjectResponseModel) -> Unit) : RecyclerView.Adapter<SessionAdapter.ViewHolder>() {
    /**
     * Provide a reference to the type of views that you are using
     * (custom ViewHolder)
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val projectTextView: TextView = v.findViewById(R.id.projectTitleTextView)
        private val projectDateTextView: TextView = v.findViewById(R.id.projectDateTextView)
        private val projectTimeTextView: TextView = v.findViewById(R.id.projectTimeTextView)
        private val joinTextView: TextView = v.findViewById(R.id.joinTextView)
        private val completeTextView: TextView = v.findViewById(R.id.completeTextView)
        private val relLay: RelativeLayout = v.findViewById(R.id.rowLayout)
        private val calImageButton: ImageButton = v.findViewById(R.id.calImageButton)

        fun getProjectTextView(): TextView {
            return projectTextView
        }

        fun getProjectDateTextView(): TextView {
            return projectDateTextView
        }

        fun getProjectTimeTextView(): TextView {
            return projectTimeTextView
        }

        fun getJoinTextView(): TextView {
            return joinTextView
        }

        fun getCompleteTextView(): TextView {
            return completeTextView
        }

        fun getRelLay(): RelativeLayout {
            return relLay
        }

        fun getCalImageButton(): ImageButton {
            return calImageButton
        }
    }

    private var listener: ((UserProjectResponseModel) -> Unit)? = null

    fun setOnItemClickListener(listener: (UserProjectResponseModel) -> Unit) {
        this.listener = listener
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.session_row_item, viewGroup, false)

        return ViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        viewHolder.getProjectTextView().text = dataSet[position].project_title

        // set the text near the button according to the session status
        if (dataSet[position].active == 0) {
            // INVISIBLE keeps the join text's space in the row, while GONE on the calendar button
            // removes it from the layout.
            viewHolder.getJoinTextView().visibility = View.INVISIBLE
            viewHolder.getCalImageButton().visibility = View.VISIBLE
        }
        else if (dataSet[position].active == 1) {
            // A running session shows the join text in accent7 on a blue background instead of the
            // calendar button.
            viewHolder.getJoinTextView().visibility = View.VISIBLE
            viewHolder.getCalImageButton().visibility = View.GONE
            viewHolder.getJoinTextView().setTextColor(viewHolder.getProjectDateTextView().context.getColor(R.color.accent7))
            viewHolder.getRelLay().setBackgroundResource(R.drawable.layout_bgblue)
        }
        else if (dataSet[position].active == 2) {
            // A completed session shows the complete text on a green background, with neither the
            // join text nor the calendar button.
            viewHolder.getJoinTextView().visibility = View.INVISIBLE
            viewHolder.getCompleteTextView().visibility = View.VISIBLE
            viewHolder.getCalImageButton().visibility = View.GONE
            viewHolder.getRelLay().setBackgroundResource(R.drawable.layout_bggreen)
        }
        else {
            viewHolder.getJoinTextView().visibility = View.INVISIBLE
            viewHolder.getCalImageButton().visibility = View.VISIBLE
        }

        setDateTimeTextViews(dataSet[position].session_starttime, dataSet[position].active, viewHolder)


        // add on-click listener for the session row item
        viewHolder.itemView.setOnClickListener{ onClickListener(dataSet[position]) }

        // add on-click listener for the session row item calImageButton

        viewHolder.getCalImageButton().setOnClickListener {
            // With no listener set, taps on the calendar button are ignored.
            listener?.invoke(dataSet[position])
        }

    }

    private fun setDateTimeTextViews(dateString: String, active: Int, viewHolder: ViewHolder) {
        // Date and time both come from the same parsed start time, and the time uses the 24-hour
        // "HH:mm" pattern.
        val startDate = dateString.toUTCDate()
        val finalDateText = formatToLocale(startDate, "dd MMM yyyy")
        val finalTimeText = formatToLocale(startDate, "HH:mm")

        // Codes 0 (not begun), 1 (running) and 2 (complete) each get their own text. Any other
        // value is shown like 0, matching the branches in onBindViewHolder.
        when (active) {
            0 -> {  // Session hasn't begun
                viewHolder.getProjectDateTextView().text = finalDateText
                viewHolder.getProjectTimeTextView().text = "Your session opens at: "+finalTimeText
            }
            1 -> {  // Session is running
                viewHolder.getProjectDateTextView().setText(R.string.inprogress)
                viewHolder.getProjectDateTextView().setTextColor(viewHolder.getProjectDateTextView().context.getColor(R.color.accent7))
                viewHolder.getProjectTimeTextView().text = "Started: $finalTimeText"
            }
            2 -> {  // Session is complete
                viewHolder.getProjectDateTextView().text = finalDateText
                viewHolder.getProjectTimeTextView().text = "Started: $finalTimeText"
            }
            else -> {   // fallback case if session has not started, is not in progress, and not complete
                viewHolder.getProjectDateTextView().text = finalDateText
                viewHolder.getProjectTimeTextView().text = "Your session opens at: "+finalTimeText
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = dataSet.size

    /**
     * The id is the position, so it identifies a row slot rather than a particular session.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so a holder is only ever rebound to the position it was
     * created for and never carries visibility or background set for another row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    companion object {
        private const val TAG = "CustomAdapter"
    }
}
