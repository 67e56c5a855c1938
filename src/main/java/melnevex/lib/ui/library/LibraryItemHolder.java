/*
 * Binds one library row in two phases. bind first sets the progress bar and starts the cover load.
 * bindItemData then reads title, dates, icons and flags from the fragment into fields, and
 * postUiUpdate hands a BindRunnable to the activity's UI thread to push those fields onto the
 * views. findViews must run before bind, since the view fields are used without null checks except
 * authorText. The holder keeps its adapter position in position, which the runnable and its
 * listeners read later, so rebinding this holder changes what they act on.
 */
package melnevex.lib.ui.library;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import melnevex.lib.R;
import melnevex.lib.ui.custom.ObLibraryImageView;
import melnevex.lib.ui.library.model.LibraryBook;
import melnevex.lib.ui.library.model.LibraryItem;
import melnevex.lib.v3.data.adapter.mylibrary.UserLibraryInfo;
import util.Logger;

/**
 * View holder for the library item lists.
 */
class LibraryItemHolder<T> extends LibraryFragment.BaseViewHolder {
    /**
     * Package-private view fields are set by BindRunnable and the listeners; the private ones are
     * only used inside this class.
     */
    TextView titleText;
    TextView subtitleView;
    private ImageView coverImage;
    TextView dateText;
    TextView authorText;
    CheckBox checkBox;
    private ProgressBar progressBar;
    ImageView statusIcon;
    private ImageView buffetIcon;
    ImageButton infoButton;
    View actionView;
    private ImageView completeIcon;
    private ImageView sampleIcon;
    /**
     * Cached by bindItemData for BindRunnable; the empty defaults stay until a bind succeeds.
     */
    String bindTitle = "";
    String bindAuthor = "";
    String bindSubtitle = "";
    String bindDate = "";
    /**
     * -1 means no icon resource; BindRunnable checks for it before choosing the primary or the
     * badge icon.
     */
    int primaryIconRes = -1;
    int badgeIconRes = -1;
    /**
     * Defaults to true, so an unbound row is shown undimmed outside selection modes.
     */
    boolean defaultChecked = true;
    /**
     * True only for items with sub-items while folderStack holds at most one entry, so a folder is
     * not entered from deeper levels.
     */
    boolean opensChildren = false;
    private boolean downloadable = true;
    /**
     * Adapter index from the last successful bind; listeners read it when their events fire.
     */
    int position;
    final LibraryFragment<T>.LibraryAdapter adapter;

    LibraryItemHolder(LibraryFragment<T>.LibraryAdapter adapter, View v) {
        adapter.fragment.super(v);
        this.adapter = adapter;
    }

    /**
     * Posts the view update to the UI thread while the activity is alive.
     */
    private void postUiUpdate() {
        // Skips the update when the fragment has no activity or the activity is finishing, so no
        // views are touched on a closing screen.
        if (adapter.fragment.getActivity() == null || adapter.fragment.getActivity().isFinishing()) {
            return;
        }
        // The runnable reads the holder's fields when it runs, not when it is posted.
        adapter.fragment.getActivity().runOnUiThread(new BindRunnable<>(this));
    }

    /**
     * Sizes each cover to one column's width under a staggered grid, e.g. a 1080-pixel screen with
     * 3 columns gives 360; integer division drops remainders, and a height of 0 lets Picasso keep
     * the aspect ratio. A column count of zero would throw on the division.
     */
    private void loadCover(ImageView iv, String baseUrl) {
        int screenWidth = adapter.fragment.screenInfo.getScreenWidth();
        int columnCount = adapter.fragment.screenInfo.getColumnCount();
        int imageWidth = screenWidth / columnCount;
        RequestCreator request = Picasso.with(adapter.fragment.getContext()).load(baseUrl)
                .placeholder(R.drawable.cover_placeholder).noFade();
        if (adapter.fragment.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            request.resize(imageWidth, 0);
        }
        request.into(iv);
    }

    /**
     * Only the cover image is faded, to 40% opacity when dimmed.
     */
    final void setDimmed(boolean dimmed) {
        this.coverImage.setAlpha(dimmed ? 0.4f : 1f);
    }

    /**
     * Setup data from library item.
     */
    private void bindItemData() {
        // Keeps the get below in range when this method runs with a stale position.
        if (position >= adapter.items.size()) {
            return;
        }
        final LibraryItem<T> item = adapter.items.get(position);
        final T data = item.getData();
        bindTitle = adapter.fragment.getTitle(data);
        bindAuthor = adapter.fragment.getAuthor(data);
        bindSubtitle = adapter.fragment.getSubtitle(data);
        bindDate = adapter.fragment.getDate(data);
        primaryIconRes = item.getPrimaryIconRes();
        defaultChecked = adapter.fragment.isChecked(data);
        downloadable = adapter.fragment.isDownloadable(data);
        opensChildren = adapter.fragment.hasSubItems(data) && adapter.fragment.folderStack.size() <= 1;
        badgeIconRes = adapter.fragment.getBadgeIcon(data);
        // With badges shown and badgeMode 0, the sample and complete markers are separate views;
        // otherwise they are passed to the cover, which must then be an ObLibraryImageView or the
        // cast throws.
        if (adapter.fragment.showBadges && adapter.fragment.badgeMode == 0) {
            if (adapter.fragment.isSample(data)) {
                sampleIcon.setVisibility(View.VISIBLE);
            } else {
                sampleIcon.setVisibility(View.INVISIBLE);
            }

            if (adapter.fragment.isComplete(data)){
                this.completeIcon.setVisibility(View.VISIBLE);
            }else {
                this.completeIcon.setVisibility(View.INVISIBLE);
            }

        } else {
            ((ObLibraryImageView) this.coverImage).setIsSample(adapter.fragment.isSample(data));
            ((ObLibraryImageView) this.coverImage).setIsComplete(adapter.fragment.isComplete(data));
        }

        // The data is cast to LibraryBook, so T must be LibraryBook at runtime. The buffet icon is
        // only updated for UserLibraryInfo; otherwise its visibility stays as the layout or the
        // last bind left it.
        LibraryBook book = (LibraryBook) data;
        if (book.getInfo() instanceof UserLibraryInfo) {
            UserLibraryInfo userLibraryInfo = (UserLibraryInfo) book.getInfo();
            this.buffetIcon.setVisibility(userLibraryInfo.isBeBuffet()?View.VISIBLE:View.INVISIBLE);
        }
    }

    @Override
    public void bind(int position) {
        // Out-of-range positions and items without data return early, leaving the row as last
        // bound and posting no UI update.
        if (adapter.items.size() == 0 || adapter.items.size() - 1 < position)
            return;
        if (adapter.items.get(position).getData() == null)
            return;
        this.position = position;

        // A pending item from the fragment replaces the list entry at its position only when it
        // equals that entry and shows progress, so progress held outside the list appears on
        // rebind.
        if (adapter.fragment.pendingItem != null && adapter.fragment.pendingPosition == position) {
            if (adapter.items.get(this.position).equals(adapter.fragment.pendingItem)
                    && adapter.fragment.pendingItem.isShowingProgress()) {
                adapter.items.set(this.position, adapter.fragment.pendingItem);
            }
        }

        if (adapter.items.get(this.position).isShowingProgress()) {
            Logger.debug("MyLibraryFragment", "bind: is show progress");
            progressBar.setVisibility(View.VISIBLE);
            Logger.debug("MyLibraryFragment", "bind: show progress");
            // A progress of 0 shows an indeterminate bar; otherwise max, secondary and primary
            // progress come from the item.
            if (adapter.items.get(this.position).getProgress() == 0) {
                progressBar.setIndeterminate(true);
                Logger.debug("MyLibraryFragment", "bind: set indeterminate true");
            } else {
                Logger.debug("MyLibraryFragment", "bind: set indeterminate false");
                progressBar.setIndeterminate(false);
                progressBar.setMax(adapter.items.get(this.position).getMax());
                progressBar.setSecondaryProgress(adapter.items.get(this.position).getSecondaryProgress());
                progressBar.setProgress(adapter.items.get(this.position).getProgress());
            }
            final String baseUrl = adapter.fragment.getCoverImageUrl(adapter.items.get(this.position).getData());
            loadCover(this.coverImage, baseUrl);
            Logger.debug("MyLibraryFragment", "bind: load image");
        } else {
            Logger.debug("MyLibraryFragment", "bind: is not show progress");
            progressBar.setVisibility(View.INVISIBLE);
            Logger.debug("MyLibraryFragment", "bind: hide progress");
            final String baseUrl = adapter.fragment.getCoverImageUrl(adapter.items.get(this.position).getData());
            loadCover(this.coverImage, baseUrl);
            Logger.debug("MyLibraryFragment", "bind: load image");
        }
        // bindItemData must fill the fields before postUiUpdate posts the runnable that reads
        // them.
        bindItemData();
        postUiUpdate();
    }

    @Override
    public void findViews(View itemView) {
        // Every id is looked up in the given row view, and the result is null when the layout
        // lacks it.
        this.titleText = itemView.findViewById(R.id.library_item_title);
        this.subtitleView = itemView.findViewById(R.id.library_item_subtitle);
        this.coverImage = itemView.findViewById(R.id.library_item_cover);
        this.dateText = itemView.findViewById(R.id.library_item_date);
        this.authorText = itemView.findViewById(R.id.library_item_author);
        this.checkBox = itemView.findViewById(R.id.library_item_checkbox);
        this.progressBar =  itemView.findViewById(R.id.library_item_progress);
        this.statusIcon = itemView.findViewById(R.id.library_item_status);
        this.buffetIcon = itemView.findViewById(R.id.library_item_buffet);
        this.infoButton = itemView.findViewById(R.id.library_item_info);
        this.actionView = itemView.findViewById(R.id.library_item_action);
        this.sampleIcon = itemView.findViewById(R.id.library_item_sample);
        this.completeIcon = itemView.findViewById(R.id.library_item_complete);
    }

}
