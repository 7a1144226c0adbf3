package com.bridetra.gamehall.netresponse;

import com.bridetra.gamehall.mode.RankInfo;

import java.util.ArrayList;

/**
 * 查看奖品及中奖排行信息的结果
 */
public class RanklistResult  extends BaseResult {

	/*
	 	排行榜里的*表示此名字非中奖者名字
	 	
	  	<deadline>该期活动距结束的毫秒数</deadline>
	  	<ranklist>...
		  <rankinfo>
		   <rank>奖品名称</rank>
		   <myname>自己的昵称</myname>
		   <prizename>中奖者昵称</prizename>
		  </rankinfo>
		 </ranklist>
		 
		<myrankinfo>
	   	 <myranks>我的中奖记录</myranks>
	   	 <pic>推荐页的中间小图片url</pic>
	     <link>用户点击图片要跳转的url</myrankinfo>
	*/

	public long deadline;
	/**
	 * These public fields have no defaults: the references stay null and deadline stays 0 until
	 * assigned.
	 */
	public ArrayList<RankInfo> rankInfoList;
	public RankInfo myRankInfo;
	public String rankhint;
}
