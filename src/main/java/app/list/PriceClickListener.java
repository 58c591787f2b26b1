/*
 * Opens the price screen for one city, passing its link and a title made from the name and date.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import com.valnovik.activity.PriceAcivity;

public class PriceClickListener implements View.OnClickListener {

    public final CityItem item;

    public PriceClickListener(CityAdapter adapter, CityItem cityItem) {
        this.item = cityItem;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(v.getContext(), PriceAcivity.class);
        // This flag is needed to start an activity from a view whose context may not be an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("LINK", item.link);
        intent.putExtra("NAME", item.name + " [ તારીખ : " + item.date + " ]");
        v.getContext().startActivity(intent);
    }
}
