/*
 * Describes a paged request for coups tied to a kid, sent to APIConfig.COUP_LIST_BY_KID, and the
 * types its reply is read into. The reply has top-level paging counts plus two CoupPage blocks, an
 * ordinary one and a hot one, each listing CoupDetail entries. CoupDetail holds one coup's text,
 * author, counters and display state. Many of its flags and counts can also be changed through
 * setters after it is built.
 */
package com.garritro.lib.api.coup;

import android.text.TextUtils;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.commercial.GetAdList;
import com.garritro.lib.api.user.CommonUserInfo;

import java.io.Serializable;
import java.util.List;

public class FindCoupPageByKidRequest extends APIBaseRequest<FindCoupPageByKidRequest.FindMyCoupPageResponseData> {
	private int id;

	private int pageSize;

	private int kid;

	/**
	 * Values are stored as given with no range checks, so zero or negative page sizes or ids pass
	 * through unchanged.
	 */
	public FindCoupPageByKidRequest(int id, int pageSize, int kid) {
		this.id = id;
		this.pageSize = pageSize;
		this.kid = kid;
	}

	@Override
	public String getUrl() {
		return APIConfig.COUP_LIST_BY_KID;
	}

	/**
	 * The top-level pageNumber, pageSize, total and totalPages fields are separate from the fields
	 * of the same names inside each CoupPage, so the two sets can hold different values.
	 */
	public static class FindMyCoupPageResponseData extends BaseResponseData {
		private int pageNumber;

		private int pageSize;

		private int total;

		private int totalPages;

		public int getPageNumber() {
			return pageNumber;
		}

		public int getPageSize() {
			return pageSize;
		}

		public int getTotal() {
			return total;
		}

		public int getTotalPages() {
			return totalPages;
		}

		public CoupPage getCoupPage() {
			return coupPage;
		}

		public CoupPage getHotCoupPage() {
			return hotCoupPage;
		}

		/**
		 * coupPage and hotCoupPage stay null unless set, so callers of getCoupPage or
		 * getHotCoupPage must handle null.
		 */
		private CoupPage coupPage;

		private CoupPage hotCoupPage;

		public static class CoupPage{
			private int pageNumber;

			private int pageSize;

			private int total;

			private int totalPages;

			/**
			 * content is null unless set, so check for null before iterating it.
			 */
			private List<CoupDetailResponseData.CoupDetail> content;

			public int getPageNumber() {
				return pageNumber;
			}

			public int getPageSize() {
				return pageSize;
			}

			public int getTotal() {
				return total;
			}

			public int getTotalPages() {
				return totalPages;
			}

			public List<CoupDetailResponseData.CoupDetail> getContent() {
				return content;
			}
		}
	}

	/**
	 * Wraps a single coup in the field coup, using the same CoupDetail type as the page lists.
	 */
	public static class CoupDetailResponseData {
		private CoupDetail coup;

		public CoupDetail getCoup() {
			return coup;
		}

		/**
		 * Java serialization of an entry also needs CommonUserInfo and every AdInfo in adInfoList
		 * to be serializable, because those fields are not transient.
		 */
		public static class CoupDetail implements Serializable {

			/**
			 * isHot and isAd start false and change only through setIsHot and setIsAd; an entry
			 * marked with isAd carries its ads in adInfoList.
			 */
			private boolean isHot = false;

			public boolean isAd() {
				return isAd;
			}

			public void setIsAd(boolean isAd) {
				this.isAd = isAd;
			}

			private boolean isAd = false;

			public List<GetAdList.AdInfo> getAdInfoList() {
				return adInfoList;
			}

			public void setAdInfoList(List<GetAdList.AdInfo> adInfoList) {
				this.adInfoList = adInfoList;
			}

			private List<GetAdList.AdInfo> adInfoList;

			public CoupDetail() {

			}

			/**
			 * Fills only id, ico, nickname, content and praiseCount; every other field keeps its
			 * default of 0, false or null.
			 */
			public CoupDetail(int id, String ico, String nickname, String content, int praiseCount) {
				this.id = id;
				this.content = content;
				this.nickname = nickname;
				this.praiseCount = praiseCount;
				this.ico = ico;
			}

			public CommonUserInfo getCommonUserInfo() {
				return commonUserInfo;
			}

			public void setCommonUserInfo(CommonUserInfo commonUserInfo) {
				this.commonUserInfo = commonUserInfo;
			}

			private CommonUserInfo commonUserInfo;

			private String relbody;

			/**
			 * True when relbody is null or empty, through TextUtils.isEmpty; for example, relbody
			 * "" gives true and "x" gives false.
			 */
			public boolean isNoRecommendContent() {
				return TextUtils.isEmpty(relbody);
			}

			public String getRelBody() {
				return relbody;
			}

			private boolean isFollow;

			public boolean isFollowed() {
				return isFollow;
			}

			public void setFollowed(boolean followed) {
				isFollow = followed;
			}

			public List<String> getPicKeys() {
				return pickeys;
			}

			public void setPicKeys(List<String> picKeys) {
				this.pickeys = picKeys;
			}

			private List<String> pickeys;// 圈子图片keys

			public String getShareUrl() {
				return shareurl;
			}

			public void setShareUrl(String shareUrl) {
				this.shareurl = shareUrl;
			}

			private String shareurl;// 分享链接

			public boolean isExpanded() {
				return isExpanded;
			}

			public void setExpanded(boolean expanded) {
				isExpanded = expanded;
			}

			private boolean isExpanded; // 圈子展开收起,默认为收起状态

			/**
			 * Only the value 1 counts as having pictures: hasPic 1 gives true, while 0, 2 or -1
			 * all give false.
			 */
			public boolean hasPic() {
				return (hasPic == 1) ? true : false;
			}

			public void setHasPic(int hasPic) {
				this.hasPic = hasPic;
			}

			private int hasPic; // 圈子是否有图片,1-有

			public int getShareNum() {
				return shareNum;
			}

			public void setShareNum(int shareNum) {
				this.shareNum = shareNum;
			}

			private int shareNum; // 分享数

			/**
			 * getCollectionNum reads collectionNums, while getCollectionCount reads the separate
			 * collectionCount field, and setCollectionNum updates only the first.
			 */
			public int getCollectionNum() {
				return collectionNums;
			}

			public void setCollectionNum(int collectionNums) {
				this.collectionNums = collectionNums;
			}

			private int collectionNums; // 收藏数

			/**
			 * The title is stored in bcpTitle, but its getter and setter use the coup-title name.
			 */
			public String getCoupTitle() {
				return bcpTitle;
			}

			public void setCoupTitle(String bcpTitle) {
				this.bcpTitle = bcpTitle;
			}

			private String bcpTitle; // 圈子标题

			/**
			 * Publish time and monthday are one field: setPublishTime writes monthday and
			 * getPublishTime reads it.
			 */
			public void setPublishTime(String monthday) {
				this.monthday = monthday;
			}

			public String getExpectedDate() {
				return expected_date;
			}

			/**
			 * Returns bcp_user_type as a raw string, without parsing it.
			 */
			public String getUserStatus() {
				return bcp_user_type;
			}

			public String getPublishTime() {
				return monthday;
			}

			private String monthday;

			private String expected_date; // 预产期

			private String bcp_user_type; // 宝宝状态

			public String getUpdateTime() {
				return updateTime;
			}

			private String updateTime;

			public void setContent(String content) {
				this.content = content;
			}

			public int getMcid() {
				return mcid;
			}

			private int mcid;

			public void setCollection(boolean collection) {
				isCollection = collection;
			}

			public void setCreateTime(String createTime) {
				this.createTime = createTime;
			}

			public void setCommentCount(int commentCount) {
				this.commentCount = commentCount;
			}

			public void setPraise(boolean praise) {
				isPraise = praise;
			}

			public void setBirthday(String birthday) {
				this.birthday = birthday;
			}

			public void setKnowledgeTitle(String knowledgeTitle) {
				this.knowledgeTitle = knowledgeTitle;
			}

			public void setKid(int kid) {
				this.kid = kid;
			}

			public boolean isCollection() {
				return isCollection;

			}

			private boolean isCollection;

			private boolean isPraise;

			private int id;

			private String content;

			public boolean isPraise() {
				return isPraise;
			}

			public int getId() {
				return id;
			}

			public String getContent() {
				return content;
			}

			public int getKid() {
				return kid;
			}

			public int getUserId() {
				return userId;
			}

			public String getCreateTime() {
				return createTime;
			}

			public int getPraiseCount() {
				return praiseCount;
			}

			public void setPraiseCount(int praiseCount) {
				this.praiseCount = praiseCount;
			}

			public int getCommentCount() {
				return commentCount;
			}

			public int getCollectionCount() {
				return collectionCount;
			}

			public String getBabyname() {
				return babyname;
			}

			public String getNickname() {
				return nickname;
			}

			public String getIco() {
				return ico;
			}

			public String getBirthday() {
				return birthday;
			}

			public int getBabyYear() {
				return babyYear;
			}

			public int getBabyMonth() {
				return babyMonth;
			}

			public int getBabyDay() {
				return babyDay;
			}

			public String getKnowledgeTitle() {
				return knowledgeTitle;
			}

			private int kid;

			private int userId;

			private String createTime;

			private int praiseCount;

			private int commentCount;

			private int collectionCount;

			private String babyname;

			private String nickname;

			private String ico;

			private String birthday;

			private int babyYear;

			private int babyMonth;

			private int babyDay;

			private String knowledgeTitle;

			public void setUserId(int userId) {
				this.userId = userId;
			}

			/**
			 * City and province are read through getUsCity and getUsProvince but written through
			 * setUs_city and setUs_province.
			 */
			private String us_city;
			private String us_province;

			public String getUsProvince() {
				return us_province;
			}

			public String getUsCity() {
				return us_city;
			}

			public void setUs_province(String us_province) {
				this.us_province = us_province;
			}

			public void setUs_city(String us_city) {
				this.us_city = us_city;
			}

			public void setIsHot(boolean isHot) {
				this.isHot = isHot;
			}

			public boolean isHot() {
				return isHot;
			}

			public void setHotCount(int hotCount) {
				this.hotCount = hotCount;
			}

			public int getHotCount() {
				return hotCount;
			}

			private int hotCount; // 热度

			/**
			 * pageid has a getter but no setter in this class.
			 */
			private int pageid;

			public int getPageid() {
				return pageid;
			}

			/**
			 * Only fromType 2 marks a baby-diary entry; any other value, including the default 0,
			 * gives false.
			 */
			public boolean isBabyDailyCoup() {
				return 2 == this.fromType; // 是否宝宝日记
			}

			public int getFromType() {
				return fromType;
			}

			private int fromType; // 圈子来源

		}
	}
}
