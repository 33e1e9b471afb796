/*
 * Lists promo-code redemptions, each with its code, the credit redeemed as a currency amount, the
 * reason and a readable date. Rows are filled straight from the PromoHistory models. The context
 * is used only to resolve the currency symbol.
 */
package com.caldetro.caldetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PromoHistory;
import com.caldetro.caldetro.util.CurrencyUtil;

import java.util.List;

public class PromoHistoryAdapter extends RecyclerView.Adapter<PromoHistoryAdapter.PromoHistoryViewHolder> {

	private List<PromoHistory> promos;
	private Context context;

	public PromoHistoryAdapter(List<PromoHistory> promos, Context context) {
		this.promos = promos;
		this.context = context;
	}

	@Override
	public void onBindViewHolder(@NonNull PromoHistoryViewHolder holder, int position) {
		// promos must be non-null whenever the list is laid out, since neither this method nor
		// getItemCount checks for null.
		PromoHistory promoHistory = promos.get(position);
		holder.promoCode.setText(promoHistory.getPromoCode());
		// The symbol comes from CurrencyUtil.getCurrencySymbol using the promo's own symbol field.
		// formatCurrency then joins it with the redeemed amount.
		holder.credit.setText(CurrencyUtil.formatCurrency(
				CurrencyUtil.getCurrencySymbol(context, promoHistory.getCurrencySymbol()),
				promoHistory.getCreditRedeemed(),
				true
		));
		holder.reason.setText(promoHistory.getReason());
		holder.date.setText(promoHistory.getHumanReadableDate());
	}

	@Override
	public int getItemCount() {
		return promos.size();
	}

	@NonNull
	@Override
	public PromoHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo_history, parent, false);
		return new PromoHistoryViewHolder(view);
	}

	public void setPromos(List<PromoHistory> promos) {
		// Replaces the list reference without copying it and redraws every row.
		this.promos = promos;
		this.notifyDataSetChanged();
	}

	/**
	 * Holds the four text views, looked up once per row view so that binding does no lookups.
	 */
	public class PromoHistoryViewHolder extends RecyclerView.ViewHolder {

		private TextView promoCode;
		private TextView credit;
		private TextView reason;
		private TextView date;

		public PromoHistoryViewHolder(View itemView) {
			super(itemView);

			promoCode = itemView.findViewById(R.id.promo_code);
			credit    = itemView.findViewById(R.id.promo_credit);
			reason    = itemView.findViewById(R.id.promo_reason);
			date      = itemView.findViewById(R.id.promo_date);
		}
	}
}
