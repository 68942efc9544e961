/*
 * Turns each GameModel into a list row showing name, description, rating and a logo loaded from
 * its URL. Rows are inflated once and then recycled: their child views are cached in a holder kept
 * as the row's tag, and each getView call only rebinds them to the item at that position.
 */
package com.caldador.common.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.caldador.common.imgloader.ImageLoader;

public class GameListAdapter extends ArrayAdapter<GameModel> {
	public ImageLoader imageLoader;
	private Context context;

	private class ComicItemHolder {
		TextView txtGameName;
		TextView txtGameDesc;
		ImageView imgGameLogo;
		RatingBar rateBar;
	}

	public GameListAdapter(Context context) {
		super(context, R.layout.gameitem);
		this.context = context;
		imageLoader = ImageLoader.get(context, -1, -1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ComicItemHolder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views looked up once.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.gameitem, parent, false);
			holder = new ComicItemHolder();
			holder.txtGameName = (TextView) convertView.findViewById(R.id.txtGameName);
			holder.txtGameDesc = (TextView) convertView.findViewById(R.id.txtGameDesc);
			holder.imgGameLogo = (ImageView) convertView.findViewById(R.id.imgGameLogo);
			holder.rateBar = (RatingBar) convertView.findViewById(R.id.AppRating);

			convertView.setTag(holder);
		} else {
			holder = (ComicItemHolder) convertView.getTag();
		}

		GameModel model = getItem(position);

		holder.txtGameName.setText(model.gameName);
		holder.txtGameDesc.setText(model.gameDesc);
		holder.rateBar.setRating(model.rate);

		// The logo comes from the item's URL, with the stub drawable also handed to the loader.
		imageLoader.displayImage(model.gameLogoUrl, holder.imgGameLogo, ImageLoader.BitmapSource.URL, R.drawable.stub);
		return convertView;
	}

}
