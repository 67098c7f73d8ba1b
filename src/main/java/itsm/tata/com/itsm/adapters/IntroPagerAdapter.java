/*
 * Supplies the pages of an onboarding ViewPager. Each page inflates an image layout, sets a
 * background color, heading and subheading chosen by position, and adds itself to the pager. The
 * page count equals the length of the images array, and instantiateItem indexes that array by
 * position, so every page needs an entry there. destroyItem removes the same view object that
 * instantiateItem returned as the page key, and isViewFromObject matches it by identity.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import itsm.tata.com.itsm.R;

public class IntroPagerAdapter extends PagerAdapter {


    private Context context;
    /**
     * Drawable resource ids, one per page; the array's length is what getCount reports.
     */
    private Integer[] images = {
            R.drawable.onboard1
    };


    public IntroPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item_view = null;
        if (inflater != null) {
            // Inflating against a throwaway LinearLayout with attachToRoot false lets the root's
            // layout parameters resolve without attaching the view; the pager adds it further
            // down.
            item_view = inflater.inflate(R.layout.intro_images, new LinearLayout(context), false);
        }

        ImageView imageView = (ImageView) item_view.findViewById(R.id.introImages);
        TextView itemHeading = (TextView) item_view.findViewById(R.id.onboard_heading);
        TextView itemContent = (TextView) item_view.findViewById(R.id.onboard_subheading);
        // A position without a case keeps the layout's default color and texts.
        switch (position) {
            case 0:
                imageView.setBackgroundColor(Color.parseColor("#33aff7"));
                itemHeading.setText(context.getResources().getString(R.string.welcome_to_izo_cloud_command));
                itemContent.setText(context.getResources().getString(R.string.all_your_business_services_in_a_single_pane_of_glass));
                break;
            case 1:
                imageView.setBackgroundColor(Color.parseColor("#e1863b"));
                itemHeading.setText(context.getResources().getString(R.string.Dashboard));
                itemContent.setText(context.getResources().getString(R.string.Navigate_each_of_the_desired_categories_with_ease));
                break;
            case 2:
                imageView.setBackgroundColor(Color.parseColor("#b75ee5"));
                itemHeading.setText(context.getResources().getString(R.string.Actions));
                itemContent.setText(context.getResources().getString(R.string.Get_in_touch_with_the_most_necessary_actions));
                break;

        }


        imageView.setImageResource(images[position]);

        ViewPager vp = (ViewPager) container;
        // The page must be attached to the pager here, and the returned view is the object
        // destroyItem later receives to remove.
        vp.addView(item_view, 0);
        return item_view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);


    }
}
