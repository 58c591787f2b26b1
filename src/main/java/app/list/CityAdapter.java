/*
 * Binds a list of CityItem rows into a RecyclerView, with each row showing the city's name and
 * first letter in a font loaded from assets. Tapping a row starts the price screen through a
 * PriceClickListener built for that row's item.
 */
package app.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.R;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public ArrayList<CityItem> items;

    public CityAdapter(Context ctx, ArrayList<CityItem> info) {
        this.context = ctx;
        this.items = info;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // This cast holds because onCreateViewHolder always creates a CityHolder.
        CityHolder imgholder = (CityHolder) holder;
        final CityItem info = items.get(pos);
        imgholder.nameText.setText(info.name);
        imgholder.mainLayout.setTag(info.link);
        imgholder.firstLetterText.setText(info.firstLetter);
        // A new listener is made on each bind, so a reused row always opens the item it currently
        // shows.
        imgholder.mainLayout.setOnClickListener(new PriceClickListener(CityAdapter.this, info));

        // The font asset is read again on every bind.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "HindVadodara-SemiBold.ttf");
        imgholder.firstLetterText.setTypeface(face);
        imgholder.nameText.setTypeface(face);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_city_layout, viewGroup, false);
        return new CityHolder(viewItem);
    }

    public class CityHolder extends RecyclerView.ViewHolder {

        public TextView nameText,firstLetterText;
        public LinearLayout mainLayout ;

        public CityHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.mainLayout);
            firstLetterText = (TextView) itemView.findViewById(R.id.firstlatter);
        }
    }

    @Override
    public int getItemViewType(int pos) {
        // Returning the position makes each row its own view type, so a holder is recycled only
        // for the same position and onCreateViewHolder runs once per position.
        return pos;
    }
}
