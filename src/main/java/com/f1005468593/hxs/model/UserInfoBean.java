/*
 * User profile holder made of strings for contact and account details, integer conf_* flags, an
 * int is_agent, a has_terms boolean and a list of terms strings. Each is read and written through
 * a plain getter and setter, with no checks.
 */
package com.f1005468593.hxs.model;

import java.util.List;

public class UserInfoBean {

    private String name;
    private String mob;
    private String email;
    private String nickname;
    /**
     * Kept as a string, and no parsing or format check happens here.
     */
    private String create_time;
    private String corp;
    private String addr;
    private String tmp;
    /**
     * is_agent is an int rather than a boolean, and nothing limits its values.
     */
    private int is_agent;
    private String lang;
    /**
     * The six conf_* fields are ints that default to 0, and their setters accept any int.
     */
    private int conf_sms;
    private int conf_push;
    private int conf_voice;
    private int conf_email;
    private int conf_disc_push;
    private int conf_disc_sms;
    /**
     * phone is kept apart from mob, and each is stored as given.
     */
    private String phone;
    /**
     * has_terms and terms are independent, so setting one never changes the other, and has_terms
     * can be true while terms is null or empty.
     */
    private boolean has_terms;
    private String cms_url;
    private String hand_book;
    private String trade;
    /**
     * The list reference is stored and returned as is, with no copy.
     */
    private List<String> terms;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCorp() {
        return corp;
    }

    public void setCorp(String corp) {
        this.corp = corp;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(int is_agent) {
        this.is_agent = is_agent;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getConf_sms() {
        return conf_sms;
    }

    public void setConf_sms(int conf_sms) {
        this.conf_sms = conf_sms;
    }

    public int getConf_push() {
        return conf_push;
    }

    public void setConf_push(int conf_push) {
        this.conf_push = conf_push;
    }

    public int getConf_voice() {
        return conf_voice;
    }

    public void setConf_voice(int conf_voice) {
        this.conf_voice = conf_voice;
    }

    public int getConf_email() {
        return conf_email;
    }

    public void setConf_email(int conf_email) {
        this.conf_email = conf_email;
    }

    public int getConf_disc_push() {
        return conf_disc_push;
    }

    public void setConf_disc_push(int conf_disc_push) {
        this.conf_disc_push = conf_disc_push;
    }

    public int getConf_disc_sms() {
        return conf_disc_sms;
    }

    public void setConf_disc_sms(int conf_disc_sms) {
        this.conf_disc_sms = conf_disc_sms;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The boolean getter takes the is prefix, which gives the name isHas_terms.
     */
    public boolean isHas_terms() {
        return has_terms;
    }

    public void setHas_terms(boolean has_terms) {
        this.has_terms = has_terms;
    }

    public String getCms_url() {
        return cms_url;
    }

    public void setCms_url(String cms_url) {
        this.cms_url = cms_url;
    }

    public String getHand_book() {
        return hand_book;
    }

    public void setHand_book(String hand_book) {
        this.hand_book = hand_book;
    }

    public List<String> getTerms() {
        return terms;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through getTerms.
     */
    public void setTerms(List<String> terms) {
        this.terms = terms;
    }
}
