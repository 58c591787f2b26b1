/*
 * Shows PriceItem rows in a RecyclerView, each with a name and a minimum and maximum price as text
 * in a font loaded from assets. Rows have no click handling.
 */
package app.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.R;
import com.valnovik.activity.PriceAcivity;

import java.util.ArrayList;

public class PriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<PriceItem> items;

    /**
     * The context must be a PriceAcivity, so this adapter serves only that screen.
     */
    public PriceAdapter(PriceAcivity ctx,ArrayList<PriceItem> info) {
        this.context = ctx;
        this.items = info;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // The position doubles as the view type, so each row gets its own type and holders are
        // recycled only for the same position.
        return pos;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // This cast holds because onCreateViewHolder always creates a PriceHolder.
        PriceHolder imgholder = (PriceHolder) holder;
        PriceItem info = items.get(pos);
        imgholder.nameText.setText(info.name);
        // Prices are strings and are shown as given, with no number formatting.
        imgholder.minPriceText.setText(info.minPrice);
        imgholder.maxPriceText.setText(info.maxPrice);

        // The font asset is read again on every bind.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "HindVadodara-SemiBold.ttf");
        imgholder.nameText.setTypeface(face);
        imgholder.minPriceText.setTypeface(face);
        imgholder.maxPriceText.setTypeface(face);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_price_layout, viewGroup, false);
        return new PriceHolder(viewItem);
    }

    public class PriceHolder extends RecyclerView.ViewHolder {

        public TextView nameText,minPriceText,maxPriceText;

        public PriceHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            minPriceText = (TextView) itemView.findViewById(R.id.minprice);
            maxPriceText = (TextView) itemView.findViewById(R.id.maxprice);
        }
    }
}
