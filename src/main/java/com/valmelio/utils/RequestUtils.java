/*
 * Sends POST requests to a fixed set of server endpoints and relays each outcome to one
 * RequestInterf listener. Every request method builds its own HttpUtils client with the same 10000
 * ms limits, posts the caller's RequestParams asynchronously, and maps the library's start,
 * failure and success callbacks onto req.onStart, req.onFailure and req.onSuccess with a constant
 * request code. The only state shared across calls is the listener and the maps extras map, which
 * is handed unchanged to every success callback. Callers create one instance with a listener, may
 * chain addData calls, then invoke the request method they need; that method returns before any
 * response arrives.
 */
package com.valmelio.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelio.ui.interf.RequestInterf;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no per-request state, so one instance can start several requests at once. All of their
 * callbacks reach the same listener and carry the same extras map.
 */
public class RequestUtils {

	/**
	 * Receives every start, failure and success notification from all request methods. It is set
	 * once in the constructor and never replaced; if it is null, the first callback that runs
	 * throws a NullPointerException.
	 */
	private RequestInterf req;
	/**
	 * Extra values handed back to the listener alongside each response body. It starts empty and
	 * nothing here ever removes entries, so everything added through addData stays attached to
	 * every later response from this instance.
	 */
	private Map<String, Object> maps;

	/**
	 * Binds the listener for the whole life of the instance; sending responses to a different
	 * listener needs a new RequestUtils.
	 */
	public RequestUtils(RequestInterf req) {
		this.req = req;
		// A plain HashMap, so addData accepts null keys and values, and a repeated key replaces
		// the value stored earlier.
		maps = new HashMap<String, Object>();
	}

	/**
	 * Stores a value that is passed back untouched in req.onSuccess, so the caller can attach its
	 * own context to the answer. Returning this lets calls chain: new RequestUtils(l).addData("a",
	 * 1).addData("b", 2) leaves two entries. The map itself reaches the listener, not a copy, so
	 * an entry added after a request starts but before its response is delivered is still seen.
	 */
	public RequestUtils addData(String key, Object value) {
		maps.put(key, value);
		return this;
	}

	/**
	 * 登录请求
	 * 
	 * @param params
	 */
	public void requestLogin(RequestParams params) {
		// A fresh client per call means the settings below never carry over into another request.
		// No client is reused or shut down afterwards.
		HttpUtils httpUtils = new HttpUtils();
		// Cache expiry of 10000 ms, the same value every method in this class uses.
		httpUtils.configCurrentHttpCacheExpiry(10000);
		// Connection timeout of 10000 ms. A connection that is not set up in time ends on the
		// onFailure path, not the onSuccess path.
		httpUtils.configTimeout(10000);
		// Socket read timeout, also 10000 ms. A server that accepts the connection but stalls
		// while sending the body is therefore handled like one that cannot be reached.
		httpUtils.configSoTimeout(10000);
		// send is asynchronous: it queues the POST with the caller's params and returns at once.
		// The outcome reaches the caller only through the anonymous callback below.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/userlist.do", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// Code 1 is the value the listener gets to identify the request. Every
						// method here passes 1 except removeRelationPatient and checkInHospital,
						// which pass 2.
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The HttpException and message are dropped, so the listener learns only
						// that the request failed, not why.
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The body string goes to the listener together with the shared extras
						// map. Any exception the listener throws while handling it, for example
						// while parsing the text, is caught here so it does not escape into the
						// library's callback dispatch.
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							// After a caught exception nothing more is reported. req.onFailure is
							// not called, so the listener sees neither a finished success nor a
							// failure.
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取Token
	 * 
	 * @param params
	 */
	public void requestGetToken(RequestParams params) {
		// Uses the same pipeline as requestLogin, but the POST goes to an external token host
		// instead of the main server. Nothing is added to the request here, so anything that host
		// needs must already be inside params.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.cn.ronghub.com/user/getToken.json",
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// The token host's raw response string is passed through unparsed. The
							// listener receives it under code 1, exactly as it receives login
							// responses.
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 注册请求
	 * 
	 * @param params
	 */
	public void requestRegist(RequestParams params) {
		// Posts whatever registration fields the caller put in params. The class adds no fields of
		// its own, so the caller decides the whole request content.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/registration.do", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A registration failure reaches the listener with the same code 1 as a
						// login failure, without the error details.
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 医院列表
	 * 
	 * @param params
	 */
	public void requestHospitalList(RequestParams params) {
		// Returns the server's list response as one string. Any paging or filtering has to be put
		// into params by the caller, because the method takes nothing else.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/hospitelList.do", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 关注列表
	 * 
	 * @param params
	 */
	public void requestHospitalFList(RequestParams params) {
		// Differs from requestHospitalList only in the endpoint it posts to. The timeouts, the
		// callbacks and code 1 are identical.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/hospitelListf.do", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 动态详情
	 * 
	 * @param params
	 */
	public void requestHospitalDetail(RequestParams params) {
		// Anything that selects which item to fetch must travel in params. An empty params object
		// is still sent, and whatever the server answers goes to onSuccess.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/hospitelDetail.do", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 公告列表
	 * 
	 * @param params
	 */
	public void requestNoticeList(RequestParams params) {
		// req.onStart(1) arrives before either outcome, which gives the listener a point to show
		// progress before the body or the failure comes back.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/gglist.do", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 科室查询
	 * 
	 * @param params
	 */
	public void requestDeparmentSel(RequestParams params) {
		// Uses POST even for this lookup. RequestParams decides whether its entries travel in the
		// query string or in the body.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080/thxHis/api/health/office.do",
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 医生列表
	 * 
	 * @param params
	 */
	public void requestDoctorList(RequestParams params) {
		// Handles responses exactly like requestDeparmentSel, so a listener that issues both gets
		// two code 1 successes. It must tell them apart by its own bookkeeping, for instance by
		// using separate RequestUtils instances with different addData entries.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/doctorlist.do", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 医生详情
	 * 
	 * @param params
	 */
	public void requestDoctorDetail(RequestParams params) {
		// Each call builds its own client, so several detail requests fired in a row run
		// independently. Their responses may reach the listener in any order.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/doctorinfo.do", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 关于我们
	 * 
	 * @param params
	 */
	public void requestAboutUs(RequestParams params) {
		// Like every other query here, the response is handed over as a single string under code
		// 1. Turning it into content is entirely the listener's job.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/getHosInfoPic.do", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 意见反馈
	 * 
	 * @param params
	 */
	public void requestFedBack(RequestParams params) {
		// onSuccess only means the HTTP exchange succeeded. Whether the server accepted the
		// submitted data is for the listener to read from the body.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/userEvaluateApp.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 评价
	 * 
	 * @param params
	 */
	public void requestDoctorEvaluate(RequestParams params) {
		// Posts the evaluation fields from params unchanged. A rejected evaluation still arrives
		// through onSuccess if the server answers normally, so the listener has to inspect the
		// body.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/userEvaluateDoctor.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 专家排班
	 * 
	 * @param params
	 */
	public void requestDoctorpb(RequestParams params) {
		// The schedule response is passed through as text with the extras map. Repeated calls each
		// start a separate request and never reuse an earlier answer.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/zjpblist.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 预约规则列表
	 * 
	 * @param params
	 */
	public void requestDoctorgz(RequestParams params) {
		// Same timeouts and callback mapping as requestDoctorpb; only the endpoint differs, so the
		// listener cannot tell the two apart by code.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/yygzlist.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 支付信息
	 * 
	 * @param params
	 */
	public void requestDoctorToPay(RequestParams params) {
		// Posts the payment request under the main server's pay path with the same 10000 ms limits
		// as every other call. A timeout reports only req.onFailure(1), with no detail on how far
		// the request got.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/pay/toPay.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 支付验证
	 * 
	 * @param params
	 */
	public void requestPayYanZheng(RequestParams params) {
		// The reply to this check arrives as raw text. The listener decides from the body whether
		// the check passed, since code 1 and onSuccess say nothing about the result.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/pay/selectPay.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 关注专家
	 * 
	 * @param params
	 */
	public void requestDoctorConcern(RequestParams params) {
		// Works together with requestFriendList, requestHH and removeAttention, which post under
		// the same path prefix and report the same code 1.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/rong/addFriend.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取关注列表
	 * 
	 * @param params
	 */
	public void requestFriendList(RequestParams params) {
		// Returns the current list from the server each time. This class keeps no copy of earlier
		// responses, so a refresh means calling it again.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/rong/getFriends.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取绑定就诊人列表
	 * 
	 * @param params
	 */
	public void requestPaitentList(RequestParams params) {
		// After requestAddPaitent or removeRelationPatient changes the server's list, calling this
		// again is the only way here to read the new state.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/jzrlist.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取本人预约列表
	 * 
	 * @param params
	 */
	public void requestRegistereInfo(RequestParams params) {
		// The list response is handed over as-is. Any empty-list case has to be detected by the
		// listener from the body, because onSuccess fires for any normal HTTP answer.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/yyghlist.do", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 排班专家详情
	 * 
	 * @param params
	 */
	public void requestPBDoctorDetsil(RequestParams params) {
		// Posts the caller's params and reports the reply under code 1; the extras map rides along
		// unchanged.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/zjpbmx.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 挂号
	 * 
	 * @param params
	 */
	public void requestYYGH(RequestParams params) {
		// Like the other methods, it reports code 1 for start, failure and success, whatever the
		// body says.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/zjpbmx.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取广告
	 * 
	 * @param params
	 */
	public void requestTPXQ(RequestParams params) {
		// Returns the server's answer as a string under code 1. Nothing here interprets or filters
		// it.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/adinfo.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 技术列表
	 * 
	 * @param params
	 */
	public void requestJSLB(RequestParams params) {
		// Same structure as requestDoctorList. The listener gets code 1 and the raw list text.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/technicianList.do", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 技术评价
	 * 
	 * @param params
	 */
	public void requestJSPJ(RequestParams params) {
		// Submits the caller's params unchanged. A server-side rejection still arrives through
		// onSuccess when the HTTP exchange itself completes.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/userEvaluateTechnician.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 技术预约信息
	 * 
	 * @param params
	 */
	public void requestJSYYXX(RequestParams params) {
		// The response body reaches the listener together with the extras map. An exception the
		// listener throws while handling it is printed and goes no further.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/yyghTechnician.do", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 技术预约列表
	 * 
	 * @param params
	 */
	public void requestJSYYLB(RequestParams params) {
		// Differs from requestJSYYXX only in the endpoint; the timeouts, code and callback mapping
		// are the same.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/yyghlistTechnician.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取预约类型
	 * 
	 * @param params
	 */
	public void requestJSLX(RequestParams params) {
		// The body is passed through as text. The listener has to parse whatever list or value it
		// contains.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/getYYType.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 身份认证
	 * 
	 * @param params
	 */
	public void requestSMRZ(RequestParams params) {
		// Posts the supplied fields and reports the outcome under code 1. On failure the listener
		// is told only that the request failed, never the error or message.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/brxx.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 推送消息
	 * 
	 * @param params
	 */
	public void requestTSXX(RequestParams params) {
		// Each call fetches afresh from the server over a new client. Nothing here remembers which
		// items were already delivered.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/push/getPushList.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取报告单
	 * 
	 * @param params
	 */
	public void requestBGD(RequestParams params) {
		// The reply arrives as one string under code 1, the same shape as every other query in
		// this class.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/getLabReport.do", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 电子病历
	 * 
	 * @param params
	 */
	public void requestElectronic(RequestParams params) {
		// Mirrors rquestCaseRecordContext apart from the endpoint. The listener can only tell
		// their responses apart through its own bookkeeping.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/getCaseRecordList.do", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 电子病历内容
	 * 
	 * @param params
	 */
	public void rquestCaseRecordContext(RequestParams params) {
		// The method name is kept as it stands. It works exactly like the other request methods:
		// POST params, then code 1 callbacks carrying the raw text.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/getCaseRecordContext.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 版本更新
	 * 
	 * @param params
	 */
	public void requestBBGX(RequestParams params) {
		// The server's reply is passed through without interpretation. Comparing it with the
		// installed app is left to the listener.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/updateApp.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 修改密码
	 * 
	 * @param params
	 */
	public void requestXGMM(RequestParams params) {
		// Posts the caller's params as given; this class adds nothing to them. The listener reads
		// the result from the body, since onSuccess fires for any completed exchange.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/xgpassword.do", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 重置密码
	 * 
	 * @param params
	 */
	public void requestCZMM(RequestParams params) {
		// Same flow as requestXGMM but against its own endpoint, with the same code 1, so both
		// look identical to the listener apart from the body.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/repassword.do", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 短信验证码
	 * 
	 * @param params
	 */
	public void requestDXYZM(RequestParams params) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		// Unlike the rest, posts to a separate host and port outside the main server. A failure of
		// that host reaches the listener as the same code 1 failure as any main-server failure.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.2:8098/smtp/http/submit", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * 获取技术详情
	 * 
	 * @param params
	 */
	public void requestJSXQ(RequestParams params) {
		// Returns the server's answer as text under code 1, built and handled exactly like
		// requestJSLB.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/pblistTechnician.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
}
	
	/**
	 * 获取好友信息
	 * 
	 * @param params
	 */
	public void requestHH(RequestParams params) {
		// Shares the path prefix with requestDoctorConcern and requestFriendList. The response is
		// delivered raw with the extras map.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/rong/getFriendInfo.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								req.onSuccess(1, responseInfo.result, maps);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
	}

	/**
	 * 挂号信息提交
	 * 
	 * @param params
	 */
	public void requestSubmitInformation(RequestParams params) {
		// Posts the submission fields from params, with the usual 10000 ms limits and code 1.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/yygh.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						req.onStart(1);
					}

			// This callback is declared before onFailure here, unlike in most methods. The library
			// calls each method by event, not by the order in which they are written, so behaviour
			// is unchanged.
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					req.onSuccess(1, responseInfo.result, maps);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// As elsewhere, the exception and message are discarded and only code 1 is reported.
			@Override
			public void onFailure(HttpException e, String s) {
				req.onFailure(1);
			}
		});
	}

	/**
	 * 保存就诊人资料
	 * 
	 * @param params
	 */
	public void requestAddPaitent(RequestParams params) {
		// Saves whatever fields the caller placed in params. Reading the saved list back needs a
		// separate requestPaitentList call.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/savejzr.do", params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 未支付订单
	 * 
	 * @param params
	 */
	public void requestNoPay(RequestParams params) {
		// Differs from requestPay only in the endpoint, so both report code 1 and a listener must
		// not rely on the code to know which list came back.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/pay/nopay.do", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 已支付订单
	 * 
	 * @param params
	 */
	public void requestPay(RequestParams params) {
		// Returns the server's answer as text; like requestNoPay it uses the pay path prefix and
		// the same callback mapping.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/pay/yespay.do", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 支付信息传给his
	 * 
	 * @param params
	 */
	public void requestPayToHis(RequestParams params) {
		// Posts the payment details from params. If the exchange times out, the listener gets only
		// req.onFailure(1) and cannot tell from this class whether the server received the data.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/pay/paytohis.do", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * 二维码验证
	 * 
	 * @param params
	 */
	public void requestEwmyz(RequestParams params) {
		// The check's result is whatever the body says. onSuccess only confirms that the HTTP
		// exchange completed.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/ewmyz.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 查询支付记录
	 * 
	 * @param params
	 */
	public void requestPayLog(RequestParams params) {
		// Returns the server's records as one string under code 1, built like the other pay-path
		// queries.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/pay/paylog.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 修改自定义昵称
	 * 
	 * @param params
	 */
	public void requestModifyName(RequestParams params) {
		// Submits the new value through params. Any local copy the app keeps has to be updated by
		// the listener once it has read the reply.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/reuser.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * 取消关注
	 * 
	 * @param params
	 */
	public void removeAttention(RequestParams params) {
		// Undoes requestDoctorConcern through the same path prefix. Success and failure are
		// reported with code 1, the same as the add call.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/rong/removeFriend.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}
	/**取消技术预约
	 * 
	 */
	public void cancelYY(RequestParams params) {
		// Posts the cancellation params and reports code 1. A refreshed list needs a separate
		// requestJSYYLB call afterwards.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/cancelYYTechnician.do", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				req.onStart(1);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				req.onFailure(1);
			}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 获取单日预交金费用
	 * 
	 * @param params
	 */
	public void getADayFee(RequestParams params) {
		// Fetches one day's figures as text under code 1. getAllFee uses the same flow against its
		// own endpoint.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/zyjflist.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 获取总预交费用
	 * 
	 * @param params
	 */
	public void getAllFee(RequestParams params) {
		// Same timeouts and callbacks as getADayFee, so a listener issuing both must keep track of
		// which reply is which.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/zyzjflist.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 获取就诊人当前的住院状态
	 * 
	 * @param params
	 */
	public void getPatHosStatus(RequestParams params) {
		// Returns the status reply raw under code 1. Interpreting it, for instance together with
		// checkInHospital, is left to the listener.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/selzyzt.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 删除就诊人
	 * 
	 * @param params
	 */
	public void removeRelationPatient(RequestParams params) {
		// One of only two methods that report code 2 instead of 1, so a listener can tell its
		// callbacks apart from the code 1 requests.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1:8080/thxHis/api/health/removejzr.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// Code 2 is used consistently for start, failure and success here, so all
						// three events of this request match on the same value.
						req.onStart(2);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(2);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(2, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 *判断是否住院
	 * 
	 * @param params
	 */
	public void checkInHospital(RequestParams params) {
		// Also reports code 2, the same value as removeRelationPatient. A listener that issues
		// both still needs other means to tell them apart.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080/thxHis/api/health/isbeinhospital.do" , params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// Start, failure and success all carry 2 here, which keeps this request's
						// events separate from the code 1 requests sharing the listener.
						req.onStart(2);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(2);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(2, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 *获取检验检查报告列表
	 * 
	 * @param params
	 */
	public void getReportList(RequestParams params) {
		// Lists entries under code 1. Fetching one of them is a separate getReportPdf call.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080/thxHis/api/health/newGetLabList.do" , params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 *获取检验检查报告
	 * 
	 * @param params
	 */
	public void getReportPdf(RequestParams params) {
		// The callback is typed to String, so the response is delivered to the listener as text
		// under code 1. No byte stream is handed over.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.configTimeout(10000);
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080/thxHis/api/health/newGetLabPDF.do" , params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						req.onStart(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						req.onFailure(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							req.onSuccess(1, responseInfo.result, maps);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
}
