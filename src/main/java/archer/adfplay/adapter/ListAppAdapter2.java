/*
 * Binds a list of AppItemObj entries to rows of the fplaysdk_row_lv_item2 layout, one row per list
 * position. The constructor passes the same list to ArrayAdapter and keeps it for getView. It also
 * fetches the Volley ImageLoader from CustomVolleyRequestQueue once, and every row reuses that
 * loader to fetch its icon into a NetworkImageView.
 */
package archer.adfplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import archer.adfplay.R;
import archer.adfplay.object.AppItemObj;
import archer.adfplay.utils.CustomVolleyRequestQueue;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class ListAppAdapter2 extends ArrayAdapter<AppItemObj> {
    private Context _context;
    private List<AppItemObj> _objects;
    private ImageLoader mImageLoader;

    public ListAppAdapter2(Context context, List<AppItemObj> objects) {
        super(context, R.layout.fplaysdk_row_lv_item2, objects);
        this._context = context;
        this._objects = objects;
        this.mImageLoader = CustomVolleyRequestQueue.getInstance(this._context).getImageLoader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.fplaysdk_row_lv_item2, parent, false);
        NetworkImageView mNetworkImageView = (NetworkImageView) rowView.findViewById(R.id.networkImageView);
        TextView title = (TextView) rowView.findViewById(R.id.title);
        TextView description = (TextView) rowView.findViewById(R.id.description);
        // This indexes the list kept by the constructor, the same one ArrayAdapter counts, so
        // position runs from zero to its size minus one.
        AppItemObj item = this._objects.get(position);
        mNetworkImageView.setImageUrl(item.getAppIcon(), this.mImageLoader);
        // Joining with an empty string makes a null title or description show as the text "null"
        // rather than throwing.
        title.setText(item.getAppTitle() + "");
        description.setText("" + item.getAppDescription());
        return rowView;
    }
}
