/*
 * Turns a notification type name and a group count into display text and an icon. The name goes
 * through NotiTypes.getId, and the result is a two-slot array: index 0 holds the text and index 1
 * the drawable resource id. An unknown name gives id 0, which falls to the default and returns an
 * empty string with a null icon.
 */
package com.tormetix.android.utils.notification;

import com.tormetix.android.R;

public class NotiMsg {
		//get notification message type
		public static Object[] getNotiMsg(int grp_cnt, String notifyType, String contactHandle, 
			String rank, String fanRank, String bonusPt){
		// The default branch returns these values unchanged, so callers must check index 1 for
		// null before using it as a resource id.
		Object[] result = {"",null};
		String items = "";
		// The plural is used only above one: a count of 1 gives "+1 other member" and a count of 3
		// gives "+3 other members".
		if(grp_cnt > 1){
			items = "members";
		}else{
			items = "member";
		}
		// The cases key on numeric ids, so each must match the id NotiTypes assigns to that name.
		// A name missing from NotiTypes never reaches its case, and contactHandle is read only by
		// the fan-rank-loss case.
		switch (NotiTypes.getId(notifyType)) {
			case 6:
				// A count of 0 yields a fragment that begins with a space. Any nonzero count
				// yields the "+N other" sentence instead.
				if(grp_cnt == 0){
					result[0] = " sent you a message";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also sent you a message";
				}
				result[1] = R.drawable.icon_message;
				break;
			case 15:
				if(grp_cnt == 0){
					result[0] = " viewed your profile";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also viewed your profile";
				}
				result[1] = R.drawable.icon_view;
				break;
			case 21:
				if(grp_cnt == 0){
					result[0] = " added you to hotlist";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also added you to their hotlist";
				}
				result[1] = R.drawable.icon_hotlist;
				break;
			case 5:
				if(grp_cnt == 0){
					result[0] = " flirted with you";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also flirted with you";
				}
				result[1] = R.drawable.icon_flirt;
				break;
			case 20:
				if(grp_cnt == 0){
					result[0] = " commented on your photo";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also commented on your photo";
				}
				result[1] = R.drawable.icon_photocomment;
				break;
			case 19:
				if(grp_cnt == 0){
					result[0] = " commented on your video";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also commented on your video";
				}
				result[1] = R.drawable.icon_videocomment;
				break;
			case 7:
				if(grp_cnt == 0){
					result[0] = " sent you a friend request";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also sent you a friend request";
				}
				result[1] = R.drawable.icon_frdinvite;
				break;
			case 8:
				if(grp_cnt == 0){
					result[0] = " accepted your friend request";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also accepted your friend request";
				}
				result[1] = R.drawable.icon_frdaccept;
				break;
			case 48:
				if(grp_cnt == 0){
					result[0] = " liked your status";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also liked your status";
				}
				result[1] = R.drawable.icon_statuslike;
				break;
			// Ids 49 (album_like) and 50 (photo_like) share the photo-like text and icon.
			case 49:
			case 50:
				if(grp_cnt == 0){
					result[0] = " liked your photo";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also liked your photo";
				}
				result[1] = R.drawable.icon_photolike;
				break;
			case 51:
				if(grp_cnt == 0){
					result[0] = " liked your video";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also liked your video";
				}
				result[1] = R.drawable.icon_videolike;
				break;
			case 52:
				if(grp_cnt == 0){
					result[0] = " commented on your status";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also commented on your status";
				}
				result[1] = R.drawable.icon_statuscomment;
				break;
			case 22:
				if(grp_cnt == 0){
					result[0] = " commented on your blog";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also commented on your blog";
				}
				result[1] = R.drawable.icon_blogcomment;
				break;
			case 73:
				if(grp_cnt == 0){
					result[0] = " you have a trending photo";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also has a trending photo";
				}
				result[1] = R.drawable.icon_phototrending;
				break;
			case 81:
				if(grp_cnt == 0){
					result[0] = " you have a trending video";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also has a trending video";
				}
				result[1] = R.drawable.icon_videotrending;
				break;
			case 161:
				// The points value is shown only when it is non-null and at most two characters
				// long: "25" is included, while "150" falls back to the generic sentence.
				if(bonusPt != null && bonusPt.length() <= 2){
					result[0] = "You've received a login bonus of "+bonusPt+" points for logging into Adult FriendFinder.";
				}else{
					result[0] = "You've received a login bonus for logging into Adult FriendFinder.";
				}
				result[1] = R.drawable.icon_pointsaddlogin;
				break;
			case 163:
				// fanRank must be non-null, since String.replace throws NullPointerException on a
				// null replacement; a fanRank of "3" gives " just became your #3 fan".
				result[0] = " just became your #__RANK__ fan".replace("__RANK__", fanRank);
				result[1] = R.drawable.icon_fanadd;
				break;
			case 164:
				// The contact handle is built into the text here: rank "2" with handle "abc" gives
				// "you lost #2 spot on abc's fanlist".
				result[0] = "you lost #__RANK__ spot on ".replace("__RANK__", rank)+contactHandle+"'s fanlist";
				result[1] = R.drawable.icon_fanlowerrank;
				break;
			case 118: //watched blog post
				if(grp_cnt == 0){
					result[0] = " posted to your watched blog";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also posted to your watched blog";
				}
				result[1] = R.drawable.icon_watchedblogpost;
				break;
			// groups
			case 195: // group_post_add = 195;
				if(grp_cnt == 0){
					result[0] = " Posted to your group";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also posted to your group";
				}
				// Every group and testimonial case, ids 192 to 197, shows the icon_videocomment
				// drawable.
				result[1] = R.drawable.icon_videocomment;
				break;
			case 194: //group_post_comment = 194;
				if(grp_cnt == 0){
					result[0] = " Commented on your group post";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also commented on your group post";
				}
				result[1] = R.drawable.icon_videocomment;
				break;
			case 193: // group_mod_join = 193;
				if(grp_cnt == 0){
					result[0] = " Joined your group";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also joined your group";
				}
				result[1] = R.drawable.icon_videocomment;
				break;
			case 192: // group_mod_post = 192;
				if(grp_cnt == 0){
					result[0] = " posted to your group";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also posted to your group";
				}
				result[1] = R.drawable.icon_videocomment;
				break;
			case 196: // testimonial_posted = 196;
				if(grp_cnt == 0){
					result[0] = " posted a testimonial to your profile";
				}else{
					result[0] = "+"+grp_cnt+" other "+items+" also posted a testimonial to your profile";
				}
				result[1] = R.drawable.icon_videocomment;
				break;
			case 197: // testimonial_approved = 197;
				if (grp_cnt == 0) {
					result[0] = " approved a testimonial you posted";
				} else {
					result[0] = "+" + grp_cnt + " other " + items + " also approved a testimonial you posted";
				}
				result[1] = R.drawable.icon_videocomment;
				break;
		
			default:
				break;
		}
		// A new array is built on each call, so callers may keep or change it.
		return result;
	}
}
