// Stand-in for the AppLovin demo app's carousel sample (com.applovin carouselui cards, outside code
// copied into the library): the playback state of one card.
package mobi.melvono.adlibrary.internal.ad.carouselui.cards;

public class InlineCarouselCardState {

    public boolean videoStarted;
}
