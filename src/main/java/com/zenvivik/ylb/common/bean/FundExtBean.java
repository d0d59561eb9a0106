/*
 * Holds one parsed fund-detail reply: a retcode and msg beside a DataBean that groups trading
 * rules, a performance evaluation, a tag list and related topics. Every class here is a plain
 * mutable holder with paired getters and setters and no logic, so nothing checks or fills in
 * missing values. Because each class is Serializable, the whole tree can go through Java
 * serialization, which also needs the objects inside both lists to be serializable.
 */
package com.zenvivik.ylb.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming a field makes previously serialized copies unreadable.
 */
public class FundExtBean implements Serializable {

	private DataBean data;
	private String msg;
	private int retcode;

	public DataBean getData()
	{
		return data;
	}

	public void setData(DataBean data)
	{
		this.data = data;
	}

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public int getRetcode()
	{
		return retcode;
	}

	public void setRetcode(int retcode)
	{
		this.retcode = retcode;
	}

	public static class DataBean implements Serializable {

		/**
		 * Each of these four fields stays null until its setter runs, so callers must check before
		 * reaching into trade_rule or performance_evaluation.
		 */
		private TradeRuleBean trade_rule;

		private PerformanceEvaluationBean performance_evaluation;

		/**
		 * The getter returns the stored list reference itself, so changes made through its result
		 * show up in this bean.
		 */
		private List<FundTagBean> taglist;

		private List<RelatedTopicBean> related_topic;

		public TradeRuleBean getTrade_rule()
		{
			return trade_rule;
		}

		public void setTrade_rule(TradeRuleBean trade_rule)
		{
			this.trade_rule = trade_rule;
		}

		public PerformanceEvaluationBean getPerformance_evaluation()
		{
			return performance_evaluation;
		}

		public void setPerformance_evaluation(PerformanceEvaluationBean performance_evaluation)
		{
			this.performance_evaluation = performance_evaluation;
		}

		public List<FundTagBean> getTaglist()
		{
			return taglist;
		}

		public void setTaglist(List<FundTagBean> taglist)
		{
			this.taglist = taglist;
		}

		public List<RelatedTopicBean> getRelated_topic()
		{
			return related_topic;
		}

		public void setRelated_topic(List<RelatedTopicBean> related_topic)
		{
			this.related_topic = related_topic;
		}

		public static class TradeRuleBean implements Serializable {
			/**
			 * Dates stay as the strings received, with no parsing or format check, so any date
			 * comparison or arithmetic has to parse them first.
			 */
			private String commit_date;
			private String show_income_date;
			private String confirm_date;
			private double tt_charge;

			public String getCommit_date()
			{
				return commit_date;
			}

			public void setCommit_date(String commit_date)
			{
				this.commit_date = commit_date;
			}

			public String getShow_income_date()
			{
				return show_income_date;
			}

			public void setShow_income_date(String show_income_date)
			{
				this.show_income_date = show_income_date;
			}

			public String getConfirm_date()
			{
				return confirm_date;
			}

			public void setConfirm_date(String confirm_date)
			{
				this.confirm_date = confirm_date;
			}

			public double getTt_charge()
			{
				return tt_charge;
			}

			public void setTt_charge(double tt_charge)
			{
				this.tt_charge = tt_charge;
			}
		}

		public static class PerformanceEvaluationBean implements Serializable {
			private String invest_style;
			private String stable_info;

			public String getStable_info()
			{
				return stable_info;
			}

			public void setStable_info(String stable_info)
			{
				this.stable_info = stable_info;
			}

			public String getInvest_style()
			{
				return invest_style;
			}

			public void setInvest_style(String invest_style)
			{
				this.invest_style = invest_style;
			}
		}

		public static class RelatedTopicBean implements Serializable {
			/**
			 * The rate is a String here, unlike the double rates in the line beans, so it must be
			 * parsed before any arithmetic.
			 */
			private String income_rate;
			private String period;
			private String topic_id;
			private String topic_link;
			private String topic_name;

			public String getTopic_name()
			{
				return topic_name;
			}

			public void setTopic_name(String topic_name)
			{
				this.topic_name = topic_name;
			}

			public String getIncome_rate()
			{
				return income_rate;
			}

			public void setIncome_rate(String income_rate)
			{
				this.income_rate = income_rate;
			}

			public String getPeriod()
			{
				return period;
			}

			public void setPeriod(String period)
			{
				this.period = period;
			}

			public String getTopic_id()
			{
				return topic_id;
			}

			public void setTopic_id(String topic_id)
			{
				this.topic_id = topic_id;
			}

			public String getTopic_link()
			{
				return topic_link;
			}

			public void setTopic_link(String topic_link)
			{
				this.topic_link = topic_link;
			}
		}
	}
}
