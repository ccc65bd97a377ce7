/*
 * Shows the image URLs from AracDetay.ResimListesi as a swipeable full-screen pager plus a
 * horizontal strip of thumbnails, and keeps the two in step. onCreate copies the list into
 * mResources. The inner adapter reads that array for its page count and each page's URL, and the
 * thumbnail loop builds one ImageView per URL, using its index as the view id. Tapping a thumbnail
 * moves the pager to that index. Each page change resets every thumbnail to full opacity, dims the
 * current one and centres it in the strip. Tapping a full image hides or shows the strip, tracked
 * by tiklandiMi.
 */
package dalvovel.com.ssmotorsHD;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

public class FullFoto extends FragmentActivity {
    CustomPagerAdapter mCustomPagerAdapter;
    ViewPager mViewPager;
    public boolean tiklandiMi = false;
    String[] mResources = {
            ""
    };
    Button b;
    RelativeLayout gecici;
    /**
     * Converts dp to whole pixels with the display metrics of MainActivity.act, so that field must
     * be set before this is called. The cast truncates the float result: at a density of 1.5,
     * DP(49) gives 73.5 and returns 73.
     */
    public static int DP(int Rakam) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Rakam, MainActivity.act.getResources().getDisplayMetrics());
        return px;
    }
    boolean bitti = false;
    public static List<String> ResimListesi;
    public static List<String> MarkaId;
    public static List<String> MarkaAdi;
    LinearLayout row;
    Activity act;
    View.OnClickListener listener;
    HorizontalScrollView hsrll;

    // Scrolls the thumbnail strip so that the given view ends up centred.
    private final void focusOnView(final HorizontalScrollView scroll,
                                   final View view) {
        // Posting defers the measurement to a later message on the main thread instead of reading
        // positions during the current call. Example: a view spanning 300 to 400 in a strip 200
        // wide scrolls to (300 + 400 - 200) / 2 = 250, so the visible window 250 to 450 has the
        // view's centre, 350, in its middle.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int vLeft = view.getLeft();
                int vRight = view.getRight();
                int sWidth = scroll.getWidth();
                scroll.smoothScrollTo((vLeft + vRight - sWidth) / 2, 0);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_foto);
        gecici = (RelativeLayout) findViewById(R.id.geciciDenemeLAy);
        row = new LinearLayout(this);
        act = this;
        b = new Button(this);

        hsrll = (HorizontalScrollView) findViewById(R.id.yatayq);
        // This layout is taken out of its parent; the strip actually shown is the LinearLayout
        // built below and added to hsrll at the end of onCreate.
        LinearLayout line = (LinearLayout) findViewById(R.id.YatayLAyq);
        ((ViewGroup) line.getParent()).removeView(line);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);


        mViewPager = (ViewPager) findViewById(R.id.pager2);
        mCustomPagerAdapter = new CustomPagerAdapter(this);
        ResimListesi = new ArrayList<String>();
        MarkaId = new ArrayList<String>();
        MarkaAdi = new ArrayList<String>();


        // mResources must be filled before setAdapter, because getCount and instantiateItem index
        // this array. The thumbnail loop also runs once per element, so pages and thumbnails share
        // indices.
        mResources = AracDetay.ResimListesi.toArray(new String[AracDetay.ResimListesi.size()]);

        mCustomPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mCustomPagerAdapter);
        mViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Resetting all thumbnails first leaves only one dimmed at a time. The current
                // item's index is both the child index in row and, through setId, the thumbnail's
                // id.
                TumunuSifirla(row);
                Degistir(row, "asdasd", mViewPager.getCurrentItem());

                focusOnView(hsrll, (ImageView) row.getChildAt(mViewPager.getCurrentItem()));
            }
        });

        // The outer loop runs exactly once, so a single row of thumbnails is built.
        for (int a = 0; a < 1; a++) {

            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < mResources.length; i++) {

                ImageView btnTag = new ImageView(getApplicationContext());

                // The maximum size holds only when the view may adjust its bounds.
                btnTag.setAdjustViewBounds(true);
                btnTag.setMaxHeight(DP(49));
                btnTag.setMaxWidth(DP(49));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                btnTag.setLayoutParams(lp);

                // Ion loads asynchronously: the placeholder shows until the download finishes, and
                // the error drawable replaces it if loading fails.
                Ion.with(btnTag).placeholder(R.drawable.loaddwhite)
                        .fadeIn(true)
                        .error(R.drawable.noimage)
                        .load(mResources[i]);

                // The id carries the page index to the click handler below, which reads it back
                // through v.getId(); for three URLs the ids are 0, 1 and 2.
                btnTag.setId(i);

                btnTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("test", v.getId() + "");
                        mViewPager.setCurrentItem(v.getId());

                    }
                });
                row.addView(btnTag);


            }
            layout.addView(row);

        }
        hsrll.addView(layout);

    }

    /**
     * Dims the child at id to half opacity. Only an empty row is guarded, so id must lie below the
     * row's child count.
     */
    public void Degistir(LinearLayout v, String yazi, int id) {
        if (0 < v.getChildCount()) {
            ((ImageView) v.getChildAt(id)).setAlpha(0.5f);
        }

    }

    /**
     * Returns every child of v to full opacity; each child is cast to ImageView, so the row must
     * hold only ImageViews.
     */
    public void TumunuSifirla(LinearLayout v) {
        for (int a = 0; a < v.getChildCount(); a++) {
            Log.d("asdasdasasd", v.getChildCount() + "");
            ((ImageView) v.getChildAt(a)).setAlpha(1);

        }

    }


    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated root, so this identity check matches its own
            // page; the cast means that root must be a RelativeLayout, or a ClassCastException
            // follows.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_itemm, container, false);

            TouchImageView imageView = (TouchImageView) itemView.findViewById(R.id.imageView);

            // The flag starts false, so the first tap hides the thumbnail strip with GONE, which
            // also frees its space; the next tap shows it again.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tiklandiMi == false) {
                        tiklandiMi = true;
                        Log.d("sss", "bastim222");
                        hsrll.setVisibility(View.GONE);
                    } else {
                        tiklandiMi = false;
                        hsrll.setVisibility(View.VISIBLE);
                        Log.d("sss", "bastim");

                    }

                }
            });
            Ion.with(imageView).placeholder(R.drawable.loadddddd).error(R.drawable.noimage).load(mResources[position]);
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }
    }

}
