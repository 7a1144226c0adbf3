package com.bridetra.gamehall.netresponse;

/**
 * 删除道具的结果
 */
public class MyPropItemDeleteResult extends BaseResult{
}
