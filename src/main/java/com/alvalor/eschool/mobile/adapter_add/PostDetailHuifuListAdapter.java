/*
 * Feeds a ListView of replies to one post. Each row is inflated fresh from item_post_detail_huifu
 * and filled from the PostDetailInfo at its position. The host must be a PostDetail1Activity,
 * because getView casts the context to it to ask whether deleting is allowed and to open its
 * delete dialog. Two setters shape the rows: setTotalNum gives the count that floor labels are
 * computed from, and setHasReplay switches every row between the reply layout and the no-reply
 * layout. getBiaoqingView separately builds a single image view for an emoticon code string.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.PostDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.PostDetailInfo;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.MyTextViewEx;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PostDetailHuifuListAdapter extends BaseAdapter {
	/**
	 * Used for inflation here, and cast to PostDetail1Activity in getView for the delete
	 * permission and the delete dialog.
	 */
	private Context context;
	private LayoutInflater myInflater = null;
	/**
	 * Held by reference, so changes the caller makes to this list show up once the ListView
	 * rebuilds its rows.
	 */
	ArrayList<PostDetailInfo> list;
	/**
	 * Id of the current user as passed in. It is compared with each reply's sender id to decide
	 * whether that reply gets a delete icon, and it must not be null because equals is called on
	 * it.
	 */
	private String userId;
	/**
	 * Shared singleton taken once in the constructor and used for every avatar load.
	 */
	private ImageLoader imageLoader;

	public PostDetailHuifuListAdapter(Context context,
			ArrayList<PostDetailInfo> list, String userId) {
		this.context = context;
		this.list = list;
		this.userId = userId;
		myInflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();

	}

	@Override
	public int getCount() {

		// The row count equals the list size whether or not hasReplay is set, so the no-reply
		// placeholder only appears when the list holds at least one entry.
		return list.size();

	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so an item's id changes when entries before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i("position", position + "");
		// A new row is inflated on every call and convertView is not reused, so no visibility or
		// listener set for an earlier row carries over.
		View view = myInflater.inflate(R.layout.item_post_detail_huifu, null);
		// This is read before the hasReplay check, so position must be valid in list even for
		// placeholder rows.
		final PostDetailInfo pdi = list.get(position);
		// This throws ClassCastException if the adapter was built with any Context other than a
		// PostDetail1Activity.
		final PostDetail1Activity pda = (PostDetail1Activity) context;
		RelativeLayout hasLayout=(RelativeLayout)view.findViewById(R.id.real_replay);
		RelativeLayout noLayout=(RelativeLayout)view.findViewById(R.id.no_replay);
		// When hasReplay is true, real_replay is filled and shown and no_replay is hidden. When it
		// is false, the reverse happens and the reply views are left unfilled.
		if (hasReplay) {
			// An empty avatar URL skips loading and keeps the layout's default image. A null URL
			// throws here because isEmpty is called on it.
			if (!pdi.getUserimg().isEmpty()) {
				ImageView user_image = (ImageView) view.findViewById(R.id.user_image);
				imageLoader.displayImage(pdi.getUserimg(), user_image,ImageLoaderOption.getOption());
			}
			TextView sendname = (TextView) view.findViewById(R.id.sendname);
			sendname.setText(pdi.getReplayname());
			final MyTextViewEx content = (MyTextViewEx) view.findViewById(R.id.content);
			// 判断recontent是否有表情
			if (pdi.getRecontent().contains("[")) {
				// Any '[' in the text, even one that is not part of an emoticon, sends the whole
				// string to insertGif. Text without one is set as plain text.
				content.insertGif(pdi.getRecontent());
			} else {
				content.setText(pdi.getRecontent());
			}

			TextView date_view = (TextView) view.findViewById(R.id.date_view);
			date_view.setText(pdi.getReplaytime());

			TextView user_count = (TextView) view.findViewById(R.id.user_count);
			// The floor label counts down from totalNum: with totalNum 10, position 0 shows 10楼
			// and position 9 shows 1楼. If setTotalNum was never called, totalNum is 0 and position
			// 2 shows -2楼.
			user_count.setText((totalNum - position) + "楼");
			// The icon appears when the activity allows deleting or the current user sent this
			// reply. The single | evaluates both sides, so userId is compared even when isDelable
			// is true.
			if (pda.isDelable() | userId.equals(pdi.getSendid())) {
				ImageView deleteImage = (ImageView) view.findViewById(R.id.delete_image);
				deleteImage.setVisibility(View.VISIBLE);
				deleteImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Hands the activity the reply id and the row position captured when this
						// row was built.
						pda.showDelHuiFuDialog(pdi.getReplayid(), position);
					}
				});
			}
			hasLayout.setVisibility(View.VISIBLE);
			noLayout.setVisibility(View.GONE);
		}else{
			hasLayout.setVisibility(View.GONE);
			noLayout.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

	/**
	 * Floor labels are totalNum - position, so this has to be set before the list renders for the
	 * labels to be meaningful.
	 */
	private int totalNum;
	/**
	 * Defaults to true, so rows show reply content unless setHasReplay(false) is called.
	 */
	private boolean hasReplay=true;

	// 总回复条数，用于算楼层
	public void setTotalNum(int totalNum) {
		// Takes effect on the next getView call; rows already drawn keep their old floor labels
		// until the list redraws them.
		this.totalNum = totalNum;
	}

	
	public void setHasReplay(boolean hasReplay){
		// Like setTotalNum, this only affects rows built after the call.
		this.hasReplay=hasReplay;
	}
	/**
	 * Inflates item_addbiaoqing and sets its image background from a numeric code string. Codes
	 * "1" through "141" map to drawables b001 through b141, so "7" gives b007 and "110" gives
	 * b110.
	 */
	private View getBiaoqingView(String biaoqing) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_addbiaoqing, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.img_view);
		// Each check is a separate if with no else, so all 141 comparisons run on every call. The
		// literal is on the left of equals, so a null code fails every check without throwing.
		if ("1".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b001);
		}
		if ("2".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b002);
		}
		if ("3".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b003);
		}
		if ("4".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b004);
		}
		if ("5".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b005);
		}
		if ("6".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b006);
		}
		if ("7".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b007);
		}
		if ("8".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b008);
		}
		if ("9".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b009);
		}
		// Codes carry no zero padding while the drawable names are padded to three digits, so "10"
		// maps to b010 and "010" matches nothing.
		if ("10".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b010);
		}

		if ("11".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b011);
		}
		if ("12".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b012);
		}
		if ("13".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b013);
		}
		if ("14".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b014);
		}
		if ("15".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b015);
		}
		if ("16".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b016);
		}
		if ("17".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b017);
		}
		if ("18".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b018);
		}
		if ("19".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b019);
		}
		if ("20".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b020);
		}

		if ("21".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b021);
		}
		if ("22".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b022);
		}
		if ("23".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b023);
		}
		if ("24".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b024);
		}
		if ("25".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b025);
		}
		if ("26".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b026);
		}
		if ("27".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b027);
		}
		if ("28".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b028);
		}
		if ("29".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b029);
		}
		if ("30".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b030);
		}

		if ("31".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b031);
		}
		if ("32".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b032);
		}
		if ("33".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b033);
		}
		if ("34".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b034);
		}
		if ("35".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b035);
		}
		if ("36".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b036);
		}
		if ("37".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b037);
		}
		if ("38".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b038);
		}
		if ("39".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b039);
		}
		// A code that matches no branch, such as " 40" or "0", returns the view with no background
		// set.
		if ("40".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b040);
		}

		if ("41".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b041);
		}
		if ("42".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b042);
		}
		if ("43".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b043);
		}
		if ("44".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b044);
		}
		if ("45".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b045);
		}
		if ("46".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b046);
		}
		if ("47".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b047);
		}
		if ("48".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b048);
		}
		if ("49".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b049);
		}
		if ("50".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b050);
		}

		if ("51".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b051);
		}
		if ("52".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b052);
		}
		if ("53".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b053);
		}
		if ("54".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b054);
		}
		if ("55".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b055);
		}
		if ("56".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b056);
		}
		if ("57".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b057);
		}
		if ("58".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b058);
		}
		if ("59".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b059);
		}
		// Every branch sets the background of the same ImageView, and the codes are distinct, so
		// at most one branch matches and its drawable is the result.
		if ("60".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b060);
		}

		if ("61".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b061);
		}
		if ("62".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b062);
		}
		if ("63".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b063);
		}
		if ("64".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b064);
		}
		if ("65".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b065);
		}
		if ("66".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b066);
		}
		if ("67".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b067);
		}
		if ("68".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b068);
		}
		if ("69".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b069);
		}
		if ("70".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b070);
		}

		if ("71".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b071);
		}
		if ("72".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b072);
		}
		if ("73".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b073);
		}
		if ("74".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b074);
		}
		if ("75".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b075);
		}
		if ("76".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b076);
		}
		if ("77".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b077);
		}
		if ("78".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b078);
		}
		if ("79".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b079);
		}
		if ("80".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b080);
		}

		if ("81".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b081);
		}
		if ("82".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b082);
		}
		if ("83".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b083);
		}
		if ("84".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b084);
		}
		if ("85".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b085);
		}
		if ("86".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b086);
		}
		if ("87".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b087);
		}
		if ("88".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b088);
		}
		if ("89".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b089);
		}
		if ("90".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b090);
		}

		if ("91".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b091);
		}
		if ("92".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b092);
		}
		if ("93".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b093);
		}
		if ("94".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b094);
		}
		if ("95".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b095);
		}
		if ("96".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b096);
		}
		if ("97".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b097);
		}
		if ("98".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b098);
		}
		if ("99".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b099);
		}
		// "100" is the first code whose drawable name needs no padding: b100.
		if ("100".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b100);
		}

		if ("101".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b101);
		}
		if ("102".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b102);
		}
		if ("103".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b103);
		}
		if ("104".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b104);
		}
		if ("105".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b105);
		}
		if ("106".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b106);
		}
		if ("107".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b107);
		}
		if ("108".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b108);
		}
		if ("109".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b109);
		}

		if ("110".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b110);
		}

		if ("111".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b111);
		}
		if ("112".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b112);
		}
		if ("113".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b113);
		}
		if ("114".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b114);
		}
		if ("115".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b115);
		}
		if ("116".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b116);
		}
		if ("117".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b117);
		}
		if ("118".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b118);
		}
		if ("119".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b119);
		}
		if ("120".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b120);
		}

		if ("121".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b121);
		}
		if ("122".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b122);
		}
		if ("123".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b123);
		}
		if ("124".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b124);
		}
		if ("125".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b125);
		}
		if ("126".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b126);
		}
		if ("127".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b127);
		}
		if ("128".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b128);
		}
		if ("129".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b129);
		}
		if ("130".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b130);
		}

		if ("131".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b131);
		}
		if ("132".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b132);
		}
		if ("133".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b133);
		}
		if ("134".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b134);
		}
		if ("135".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b135);
		}
		if ("136".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b136);
		}
		if ("137".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b137);
		}
		if ("138".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b138);
		}
		if ("139".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b139);
		}
		if ("140".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b140);
		}

		// "141" is the highest code handled; "142" or anything above falls through with no
		// background.
		if ("141".equals(biaoqing)) {
			imageView.setBackgroundResource(R.drawable.b141);
		}

		// Returns the view unattached, because inflate was given a null parent. The root's XML
		// layout parameters are therefore not applied until the caller adds it somewhere.
		return view;
	}

}
