/*
 * Builds authenticated requests against a remote API and hands them to a shared request queue.
 * Each request is created as an Auth, given a listener that forwards results to the caller's
 * callback, bound to the current session when one is set, and given every callback registered
 * through addCallback. Fetch methods go through send or sendRequest and queue with add, while the
 * message, status and notice methods queue with submit and attach no listener. Static helpers
 * build image URLs and pass them to ImageCache under a key derived from the uid.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class FacebookClient {
  /**
   * Eagerly created single instance; the private constructor makes getInstance the only access
   * point, so session, callbacks and lastRequest are shared by all callers.
   */
  private static FacebookClient instance=new FacebookClient();
	private Session session;
	private Request lastRequest;
	/**
	 * Global callbacks are copied onto each request at build time, so a request built before a
	 * callback was added does not receive it from this code.
	 */
	private Vector callbacks=new Vector();

  private FacebookClient() {

  }

  public static FacebookClient getInstance() {
    return instance;
  }

  public final void setSession(Session session) {
    this.session=session;
  }

	/**
	 * Sends with an empty type and no parameters; the session must already be set, since binding
	 * happens only while the request is built.
	 */
	public final void sendRequest(String url, Callback callback) {
		Auth request = new Auth(url, "", false);
		request.setListener(new FeedListener(this,request, callback));
		if (session != null) {
			SessionBinder.bind(request, session);
		}
		for (int i = 0; i < callbacks.size(); i++) {
			request.addCallback((Callback)callbacks.elementAt(i));
		}
		lastRequest = request;
		RequestQueue.getInstance().add(request);
	}

	/**
	 * Shared path for most fetches: every key of params becomes a request parameter and its value
	 * must be a String or the cast fails; a null map adds none.
	 */
	private void send(String url,String type,Paging paging,Hashtable params,Callback callback) {
		Auth request = new Auth(url, type,false);
		request.setPaging(paging);
		request.setListener(new FeedListener(this,request, callback));
		if(params!=null) {
			Enumeration paramNames=params.keys();
			while(paramNames.hasMoreElements()) {
				String name=(String) paramNames.nextElement();
				request.addParam(name,(String) params.get(name));
			}
		}
		if (session != null) {
			SessionBinder.bind(request, session);
		}
		for (int i = 0; i < callbacks.size(); i++) {
			request.addCallback((Callback)callbacks.elementAt(i));
		}
		lastRequest = request;
		RequestQueue.getInstance().add(request);
	}

	/**
	 * Asks for at most 13 items, passed as the string parameter limit.
	 */
	public final void fetchLimited(String name,Paging paging,Callback callback) {
	  Hashtable params=new Hashtable();
		params.put("limit","13");
		send(name,Auth.TYPE_LIMITED, null,params,callback);

	}
	
	public final void fetchAlbums(String name,Paging paging,Callback callback) {
	  Hashtable params=new Hashtable();
		params.put("limit","13");
		send(name,Auth.TYPE_POST, null,params,callback);

	}

	/**
	 * The cache key is the uid, or temp plus the uid when preCache is set and storage has no store
	 * for it, e.g. uid 42 not yet stored gives temp42.
	 */
	public static void cacheSmallImage(String uid,TextCell cell,Renderer r,boolean preCache) {
		Auth auth=new Auth(uid,Auth.TYPE_IMAGE,false);
		auth.addParam("type","small"); 	
		String temp=uid;
		if(preCache && !Storage.getInstance().storeExists(uid))
			temp="temp"+uid;
		ImageCache.cache(auth.getUrl(), cell, temp, r);
	}
	
	/**
	 * Same key rule as cacheSmallImage, but the image is delivered to the given source, row and
	 * name.
	 */
	public static void cacheSmallImageAt(String uid,ImageSource src,int row,String name,Renderer r,boolean cached) {
		Auth auth=new Auth(uid,Auth.TYPE_IMAGE,false);
		auth.addParam("type","small"); 	
		String temp=uid;
		if(cached && !Storage.getInstance().storeExists(uid))
			temp="temp"+uid;
		System.out.println("cacheKey "+temp);
		ImageCache.cache(auth.getUrl(), src,row,name,temp, r);
	}

	public static void cacheThumbnail(String uid,Callback callback,boolean cached) {
		Auth auth=new Auth(uid,Auth.TYPE_IMAGE,false);
		auth.addParam("type","thumbnail"); 	
		String temp=uid;
		if(cached && !Storage.getInstance().storeExists(uid))
			temp="temp"+uid;
		System.out.println("cacheKey "+temp);
		ImageCache.cache(auth.getUrl(), callback, temp);
	}
	
	public static void cacheThumbnailImage(String uid,TextCell cell,Renderer r,boolean cached) {
		Auth auth=new Auth(uid,Auth.TYPE_IMAGE,false);
		auth.addParam("type","thumbnail"); 	
		String temp=uid;
		System.out.println("cacheKey "+temp);
		ImageCache.cache(auth.getUrl(), cell, temp, r);
	}
public final void fetchPosts(String path,Paging paging, Callback callback) {
  	
		send(path,Auth.TYPE_POSTS, null,null, callback);
  }
  public final void fetchFriends(String fuid,Paging paging, Callback callback) {
  	
		send(fuid,Auth.TYPE_FRIENDS, null,null, callback);
  }

  /**
   * Page size is fixed at 24 and depth becomes the offset, so depth 48 asks for items 48 through
   * 71.
   */
  public final void fetchPage(String path,Paging paging,int depth,int maxCount,Callback callback) {
	  Hashtable params=new Hashtable();
		params.put("limit",""+24);
		params.put("offset",""+depth);
		send(path,Auth.TYPE_PAGE,paging,params,callback);
	}
  public final void fetchComments(String path,Paging paging,Callback callback) {
 		send(path,Auth.TYPE_COMMENTS,paging,null,callback);
  }
  public final void fetchRecent(String fid,Paging paging,int depth,Callback callback) {
 	  Hashtable params=new Hashtable();
 		params.put("limit",""+20);
 		send(fid,Auth.TYPE_RECENT, paging,params,callback);
   }
  /**
   * The "" + msg concatenation turns a null msg into the text null instead of failing.
   */
  public final void sendMessage(String uid,String msg) {
		Auth request = new Auth(uid,Auth.TYPE_POST,true);
		request.addParam("message", "" + msg);
		if (session != null) {
			SessionBinder.bind(request, session);
		}
		for (int i = 0; i < callbacks.size(); i++) {
			request.addCallback((Callback)callbacks.elementAt(i));
		}
		lastRequest = request;
		RequestQueue.getInstance().submit(request);
	
  }
  public final void sendStatus(String uid) {
		Auth request = new Auth(uid, Auth.TYPE_STATUS,true);
		if (session != null) {
			SessionBinder.bind(request, session);
		}
		for (int i = 0; i < callbacks.size(); i++) {
			request.addCallback((Callback)callbacks.elementAt(i));
		}
		lastRequest = request;
		RequestQueue.getInstance().submit(request);
	
  }
  public final void sendNotice(String fid,String msg) {
		Auth request = new Auth(fid,Auth.TYPE_COMMENTS,true);
		request.addParam("message", "" + msg);
		if (session != null) {
			SessionBinder.bind(request, session);
		}
		for (int i = 0; i < callbacks.size(); i++) {
			request.addCallback((Callback)callbacks.elementAt(i));
		}
		lastRequest = request;
		RequestQueue.getInstance().submit(request);
	
  }
  public static Cell adaptCallback(Callback callback) {
	  return Auth.adapt(callback);
  }
  
  
	public final void fetchNotifications(String start_time,boolean includeRead,Paging paging, Callback callback) {
		Auth request = new Auth("https://api.facebook.com/method/notifications.getList",false);
		request.addParam("start_time", start_time);
		request.addParam("include_read", String.valueOf(includeRead));
	    request.addParam("format", "json");
	    request.setPaging(paging);
		request.setListener(new FeedListener(this,request, callback));
		if (session != null) {
			SessionBinder.bind(request, session);
		}
		for (int i = 0; i < callbacks.size(); i++) {
			request.addCallback((Callback)callbacks.elementAt(i));
		}
		lastRequest = request;
		RequestQueue.getInstance().add(request);
	}

	/**
	 * Both arrays must be non-empty, since element 0 seeds each joined list; uids {1,2,3} become
	 * the single parameter 1,2,3.
	 */
	public final void fetchUserInfo(String[] uids,String[] fields,Callback callback) {
		Auth request=new Auth("https://api.facebook.com/method/users.getInfo",false);
		String uidq=uids[0];
		for(int i=1;i<uids.length;i++)
		  uidq+=","+uids[i];
		request.setParam("uids", uidq);
		String fldString=fields[0];
		for(int i=1;i<fields.length;i++)
		  fldString+=","+fields[i];
		request.setParam("fields", fldString);
		request.addParam("format", "json");
		request.setListener(new UserInfoListener(this, request, callback));
		if (session != null) {
			SessionBinder.bind(request, session);
		}
		for (int i = 0; i < callbacks.size(); i++) {
			request.addCallback((Callback)callbacks.elementAt(i));
		}
		lastRequest = request;
		RequestQueue.getInstance().add(request);
	}

	public final void fetchEvents(String fid,Paging paging,Callback callback) {
		send(fid, Auth.TYPE_EVENTS, null, null, callback);
	}

/**
 * The search listener is passed as the callback, so results reach it through the feed listener,
 * and it holds the filter and the caller's callback.
 */
public final void searchWithFilter(String query,SearchFilter filter,Callback callback) {
  sendRequest(query,new SearchListener(this, filter,callback));
}

/**
 * Searches go to the search path with an empty request type; query and type travel as the q and
 * type parameters.
 */
public final void search(String type,String query,Paging paging,Callback callback) {
	  Hashtable params=new Hashtable();
	  params.put("q",query);
	  params.put("type",type);
	  send("search","", paging,params,callback);
}
/**
 * Cancels only the most recently built request, whichever method built it.
 */
public final void cancelLast() {
  lastRequest.cancel();
}
  public final void addCallback(Callback callback) {
    callbacks.addElement(callback);
  }
}
