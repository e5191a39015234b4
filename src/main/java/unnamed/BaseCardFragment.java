package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.fast.booster.R;

/**
 * A card of the main and result pages: the subclass's view inside a CardView, with the gap above
 * it (the header), its visibility, a click listener and a one-time show event.
 */
public abstract class BaseCardFragment extends BaseFragment {

    /** The card around the subclass's view; null when a subclass builds its whole view itself. */
    protected CardView cardView;

    /** Told when the user confirms or dismisses what the card offers. */
    protected CardActionListener cardActionListener;

    private View rootView;
    private View headerView;
    private View contentView;
    private int cardVisibility = View.VISIBLE;
    private int headerVisibility = View.VISIBLE;
    private View.OnClickListener clickListener;
    private boolean showReported;

    public interface CardActionListener {
        void onConfirm();

        void onDismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.base_card_frame, container, false);
        headerView = rootView.findViewById(R.id.card_header);
        cardView = (CardView) rootView.findViewById(R.id.card_view);
        headerView.setVisibility(headerVisibility);
        rootView.setVisibility(cardVisibility);
        if (clickListener != null) {
            cardView.setOnClickListener(clickListener);
        }
        contentView = createView(inflater, cardView);
        if (contentView != null) {
            cardView.addView(contentView);
        }
        return rootView;
    }

    /**
     * The card's own view, built for the given parent but not attached to it.
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    public void setCardVisibility(int visibility) {
        cardVisibility = visibility;
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
    }

    public int getCardVisibility() {
        return cardVisibility;
    }

    /**
     * 0 (View.VISIBLE) when the card is to be shown.
     */
    public int getCardState() {
        return cardVisibility;
    }

    public View getCardView() {
        return cardView;
    }

    public void setHeaderVisibility(int visibility) {
        headerVisibility = visibility;
        if (headerView != null) {
            headerView.setVisibility(visibility);
        }
    }

    /**
     * Lays the card out again after its look changed.
     */
    public void refreshCard() {
        if (cardView != null) {
            cardView.requestLayout();
            cardView.invalidate();
        }
    }

    /**
     * Lays the card's own view out again after its content changed.
     */
    public void refreshContent() {
        if (contentView != null) {
            contentView.requestLayout();
            contentView.invalidate();
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
        if (cardView != null) {
            cardView.setOnClickListener(listener);
        }
    }

    public void setCardActionListener(CardActionListener listener) {
        cardActionListener = listener;
    }

    /**
     * Sends the show event once per card, the first time the visible card has a part inside the
     * scrolling parent's visible area.
     */
    public void reportShowIfVisible(View scrollParent, String event, String label) {
        if (showReported || rootView == null || cardVisibility != View.VISIBLE || !rootView.isShown()) {
            return;
        }
        Rect parentArea = new Rect();
        Rect cardArea = new Rect();
        if (scrollParent.getGlobalVisibleRect(parentArea) && rootView.getGlobalVisibleRect(cardArea)
                && Rect.intersects(parentArea, cardArea)) {
            showReported = true;
            EventTracker2.trackEvent(event, label, null);
        }
    }

    public boolean isLayoutRtl() {
        return getContext() != null && LocaleUtil.isRtl(getContext());
    }

    public boolean isArabicLocale() {
        return getContext() != null && LocaleUtil.isArabic(getContext());
    }

    /**
     * Whether temperatures are shown in Fahrenheit, the user's choice in the settings.
     */
    public boolean isImperialUnit() {
        return getContext() != null
                && PrefUtils2.loadBoolean(getContext().getApplicationContext(), "temperature_is_fahrenheit", false);
    }
}
