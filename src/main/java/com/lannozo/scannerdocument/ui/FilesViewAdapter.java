/*
 * Shows files as rows with the name and last-modified time, plus an arrow that expands or
 * collapses a card of view, share and delete buttons. Each bind resets the row to collapsed and
 * attaches new click handlers. Those handlers read the row's adapter position when tapped, look up
 * the file through the enclosing adapter, and pass both to the FileActionListener. The listener is
 * required: attaching the adapter to a RecyclerView without one throws.
 */
package com.lannozo.scannerdocument.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lannozo.scannerdocument.R;
import com.lannozo.scannerdocument.b.BaseRecyclerAdapter;
import com.lannozo.scannerdocument.c.DarkModePrefs;
import com.lannozo.scannerdocument.c.DateFormatter;
import com.lannozo.scannerdocument.widget.CustomTextView;
import com.lannozo.scannerdocument.widget.TouchScaleListener;

import java.io.File;

class FilesViewAdapter extends BaseRecyclerAdapter<FilesViewAdapter.FileViewHolder, File> {

    /**
     * Receives every button action; it is checked when the adapter is attached and again on each
     * click.
     */
    private FileActionListener listener;
    /**
     * Used by each new holder to load its slide animations.
     */
    private Context context;

    public FilesViewAdapter(FileActionListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Fails as soon as the adapter is attached rather than on the first tap.
        if (listener == null) {
            throw new RuntimeException("FilesViewAdapter not implemented");
        }
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // createItemView inflates without attaching to the parent, which RecyclerView requires.
        View row = createItemView(parent, R.layout.recyclerview_item);
        return new FileViewHolder(row);
    }

    /**
     * position is the row's adapter position at click time, and file is the item at that position.
     */
    public interface FileActionListener {
        void onViewFile(int position, File file);

        void onShareFile(int position, File file);

        void onDeleteFile(int position, File file);
    }

    /**
     * Inner, not static, so it can reach the adapter's context and listener, and the adapter
     * itself through getAdapter.
     */
    class FileViewHolder extends BaseViewHolder<File> {

        @BindView(R.id.root_layout_item)
        LinearLayout mLayoutRoot;
        @BindView(R.id.tv_file_name)
        CustomTextView mTvFileName;
        @BindView(R.id.tv_file_date)
        CustomTextView mTvFileDate;
        @BindView(R.id.icon_expand)
        ImageView mIconExpand;
        @BindView(R.id.expandable_layout_options)
        CardView mExpandableLayout;
        @BindView(R.id.button_view_pdf)
        ImageView mButonviewPdf;
        @BindView(R.id.button_share_pdf)
        ImageView mButonSharePdf;
        @BindView(R.id.button_delete_pdf)
        ImageView mButonDeletePdf;

        /**
         * Each holder loads its own Animation objects, so one row's animation never affects
         * another row.
         */
        Animation slideUpAnimation, slideDownAnimation;

        public FileViewHolder(View itemView) {
            super(itemView);

            this.slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
            this.slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        }

        /**
         * Reads the preference on each call, so the arrow matches the theme: white arrows in dark
         * mode, black otherwise.
         */
        private void updateExpandIcon(boolean isExpanded) {
            if (DarkModePrefs.isDarkMode()) {
                mIconExpand.setImageResource(isExpanded ? R.mipmap.ic_arrow_up_white : R.mipmap.ic_arrow_down_white);
            } else {
                mIconExpand.setImageResource(isExpanded ? R.mipmap.ic_arrow_up_black : R.mipmap.ic_arrow_down_black);
            }
        }

        @Override
        public void bind(File file, int position) {
            // Holders are recycled, so the panel and the arrow are reset to the collapsed state on
            // each bind.
            mExpandableLayout.setVisibility(View.GONE);
            updateExpandIcon(false);

            mTvFileName.setText(file.getName());
            // The pattern gives day, month, four-digit year and 24-hour time.
            mTvFileDate.setText(DateFormatter.format(file.lastModified(), "dd/MM/yyyy HH:mm"));

            // New listeners replace the ones from the holder's previous item on every bind.
            mIconExpand.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // isShown is true only when the panel and all its ancestors are visible, so a
                    // visible panel collapses and a GONE one expands.
                    if (mExpandableLayout.isShown()) {
                        mExpandableLayout.startAnimation(slideUpAnimation);
                        // The panel stays visible while the slide-up plays, then becomes GONE with
                        // a down arrow when this 250 ms timer finishes; the 16 ms ticks do
                        // nothing.
                        new CountDownTimer(250, 16) {

                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                mExpandableLayout.setVisibility(View.GONE);
                                updateExpandIcon(false);
                            }
                        }.start();

                    } else {
                        // Made visible before the animation starts, because a GONE view draws
                        // nothing to animate.
                        mExpandableLayout.setVisibility(View.VISIBLE);
                        mExpandableLayout.startAnimation(slideDownAnimation);
                        updateExpandIcon(true);
                    }
                }
            });

            mButonviewPdf.setOnTouchListener(new TouchScaleListener());
            mButonSharePdf.setOnTouchListener(new TouchScaleListener());
            mButonDeletePdf.setOnTouchListener(new TouchScaleListener());

            mButonviewPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read when tapped, not at bind, so rows removed since the
                        // bind are taken into account.
                        listener.onViewFile(getAdapterPosition(), getAdapter().getItem(getAdapterPosition()));
                    }
                }
            });

            mButonSharePdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShareFile(getAdapterPosition(), getAdapter().getItem(getAdapterPosition()));
                    }
                }
            });

            mButonDeletePdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteFile(getAdapterPosition(), getAdapter().getItem(getAdapterPosition()));
                    }
                }
            });
        }

        /**
         * Returns the enclosing adapter, which the click handlers use to look up the tapped file.
         */
        FilesViewAdapter getAdapter() {
            return FilesViewAdapter.this;
        }
    }
}
