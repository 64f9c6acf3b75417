package com.valmelio.ui.fragment;

/**
 * 会话列表界面
 */
public class ConversationListFragment {
}
