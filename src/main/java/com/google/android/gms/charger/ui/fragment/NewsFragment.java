package com.google.android.gms.charger.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.charger.ConfigUtil;
import com.google.android.gms.charger.R;
import com.google.android.gms.charger.analytics.Analytics;
import com.google.android.gms.charger.ui.BaseActivity;
import com.google.android.gms.common.thrift.ThriftUtil;
import com.google.android.gms.common.util.StringUtil;
import com.google.android.gms.common.util.window.WindowFragment;
import com.google.android.gms.common.util.window.WindowView;
import com.google.android.gms.news.model.ImageInfo;
import com.google.android.gms.news.model.NewsInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * A news page of the lock screen's carousel: the item's first image and its title; a tap opens
 * the article and closes the lock screen.
 */
public class NewsFragment extends WindowFragment {
    static final String ARG_NEWS = "news";

    public static Fragment newInstance(Bundle args, NewsInfo news) {
        NewsFragment fragment = new NewsFragment();
        ThriftUtil.putExtra(args, ARG_NEWS, news);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chargersdk_fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final NewsInfo news = ThriftUtil.getExtra(getArguments(), ARG_NEWS, NewsInfo.class);
        if (news == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.chargersdk_news_title)).setText(news.getTitle());
        if (news.getRelatedImagesSize() > 0) {
            ImageInfo image = (ImageInfo) news.getRelatedImages().elementAt(0);
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
            }
            imageLoader.displayImage(!StringUtil.isEmpty(image.getThumb()) ? image.getThumb() : image.getOrigin(),
                    (ImageView) view.findViewById(R.id.chargersdk_news_image));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.reportLockerNewsClicked(news, ConfigUtil.getConfigInfo(getArguments()));
                if (StringUtil.isEmpty(news.getSourceUrl())) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(news.getSourceUrl()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    v.getContext().startActivity(intent);
                } catch (Exception e) {
                    return;
                }
                WindowView window = WindowView.from(NewsFragment.this);
                Activity owner = window != null ? window.getOwner() : getActivity();
                BaseActivity.dismiss(owner);
            }
        });
    }
}
