/*
 * Passes conference requests from Flutter to the ConfBusiness object of ConfClient's singleton,
 * and passes that object's callbacks back as events. onMethodCall switches on the method name and
 * unpacks the arguments: bare values, maps read by key, JSON strings through Gson, or byte arrays
 * through each type's fromPBBuffer. It then calls the matching ConfBusiness method and replies
 * with that method's return value. Each Listener callback builds a HashMap holding the event name
 * and its parameters, with objects turned into getPBuffer values and arrays into lists, and sends
 * it on the static sink. registerWith must run before either path carries anything.
 */
package org.lh2015.meeting_plugin.conf;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.lh2015.meeting.conf.api.ConfBusiness;
import org.lh2015.meeting.conf.api.ConfClient;
import org.lh2015.meeting.conf.defines.AccountAndId;
import org.lh2015.meeting.conf.defines.ConfAttendee;
import org.lh2015.meeting.conf.defines.ConfAttribute;
import org.lh2015.meeting.conf.defines.ConfEntryOptions;
import org.lh2015.meeting.conf.defines.ConfGroup;
import org.lh2015.meeting.conf.defines.ConfRemoteMonitor;
import org.lh2015.meeting.conf.defines.ConfRunState;
import org.lh2015.meeting.conf.defines.ConfSyncData;
import org.lh2015.meeting.conf.defines.ConfSyncState;
import org.lh2015.meeting.conf.defines.ConfTextMessage;
import org.lh2015.meeting.conf.defines.ConfVote;
import org.lh2015.meeting.conf.defines.ConfWaitEntryAttendee;
import org.lh2015.meeting.conf.defines.FileStore;
import org.lh2015.meeting.conf.defines.SigninInfo;
import org.lh2015.meeting.conf.defines.VideoDeviceState;
import org.lh2015.meeting_plugin.Helpers;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Bridges ConfBusiness to Flutter. Conference requests are dispatched by method name, and each
 * conference callback is sent as a map with an "event" key through the one static event sink.
 */
public class BusinessPlugin implements MethodChannel.MethodCallHandler, ConfBusiness.Listener {
    /**
     * Static, so every instance shares one event sink. It is set on listen and cleared on cancel,
     * and events raised while it is null are dropped.
     */
    private static EventChannel.EventSink mEvents;

    /**
     * Both channels use the binding's messenger, and their names must match the ones Dart opens
     * exactly. Calls on the method channel go to the given instance, so requests reach whichever
     * BusinessPlugin was passed in last.
     */
    public static void registerWith(FlutterPlugin.FlutterPluginBinding binding, BusinessPlugin instance) {
        final MethodChannel channel = new MethodChannel(
                binding.getBinaryMessenger(),
                "org.lh2015.meetingplugin.conf/business_method");

        channel.setMethodCallHandler(instance);

        final EventChannel eventChannel = new EventChannel(
                binding.getBinaryMessenger(), "org.lh2015.meetingplugin.conf/business_event");

        // The handler only swaps the static sink: the latest listener receives all later events
        // from every instance, and one cancel silences them all.
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                mEvents = events;
            }

            @Override
            public void onCancel(Object arguments) {
                mEvents = null;
            }
        });
    }

    /**
     * Each case reads its arguments from call and answers exactly once through result. An argument
     * of the wrong shape throws ClassCastException or NullPointerException before ConfBusiness is
     * reached. Cases that take a single value read call.arguments directly, while
     * call.argument(key) needs the arguments to be a map.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            // Takes no arguments; the reply is the ConfBusiness return value unchanged.
            case "restoreConfSettingForSelfOper": {
                result.success(ConfClient.getInstance().confBusiness().restoreConfSettingForSelfOper());
                break;
            }
            // Dart sends a bare bool here; a null or non-Boolean argument makes the unboxing cast
            // throw.
            case "applyConferenceLauncher": {
                boolean isApply = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().applyConferenceLauncher(isApply));
                break;
            }
            // A map holding account plus the isDelete and isAdd bools; a missing bool key gives
            // null, which cannot be unboxed.
            case "setVoiceDeviceStatus": {
                String account = call.argument("account");
                boolean isDelete = call.argument("isDelete");
                boolean isAdd = call.argument("isAdd");
                result.success(ConfClient.getInstance().confBusiness().setVoiceDeviceStatus(account, isDelete, isAdd));
                break;
            }
            // The keys targeAerror and resion are read exactly as spelled; resion must fit in 32
            // bits, because a Long cannot be unboxed as an int.
            case "kickOutAttendee": {
                String targeAerror = call.argument("targeAerror");
                int resion = call.argument("resion");
                result.success(ConfClient.getInstance().confBusiness().kickOutAttendee(targeAerror, resion));
                break;
            }
            // operType and data both come from the map as 32-bit ints.
            case "adminOperConfSetting": {
                int operType = call.argument("operType");
                int data = call.argument("data");
                result.success(ConfClient.getInstance().confBusiness().adminOperConfSetting(operType, data));
                break;
            }
            // The new name is the bare string argument; the cast lets null through to
            // ConfBusiness.
            case "updateAttendeeName": {
                String name = (String) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().updateAttendeeName(name));
                break;
            }
            // A map of deviceId and name, the same shape that changeVideoDeviceName reads below,
            // but passed to a different ConfBusiness call.
            case "updateVideoShowName": {
                int deviceId = call.argument("deviceId");
                String name = call.argument("name");
                result.success(ConfClient.getInstance().confBusiness().updateVideoShowName(deviceId, name));
                break;
            }
            // A bare bool, cast and unboxed like the other single-flag calls.
            case "enableVideo": {
                boolean enable = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().enableVideo(enable));
                break;
            }
            case "changeVideoDeviceName": {
                int deviceId = call.argument("deviceId");
                String name = call.argument("name");
                result.success(ConfClient.getInstance().confBusiness().changeVideoDeviceName(deviceId, name));
                break;
            }
            // deviceId is read as an int and captureState as a bool, both from the map.
            case "captureVideoState": {
                int deviceId = call.argument("deviceId");
                boolean captureState = call.argument("captureState");
                result.success(ConfClient.getInstance().confBusiness().captureVideoState(deviceId, captureState));
                break;
            }
            // byReason is the bare argument itself, so it must arrive as an Integer to be unboxed.
            case "switchMainVideo": {
                int byReason = (int) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().switchMainVideo(byReason));
                break;
            }
            // The options arrive as a JSON string, and Gson fills a new ConfEntryOptions from it
            // by field name; a null string makes fromJson return null.
            case "entryConference": {
                ConfEntryOptions confEntryOptions = new Gson().fromJson((String) call.arguments, ConfEntryOptions.class);
                result.success(ConfClient.getInstance().confBusiness().entryConference(confEntryOptions));
                break;
            }
            // leaveConference and leaveConferenceNotWaitForRespond read no arguments and differ
            // only in the ConfBusiness method they call.
            case "leaveConference": {
                result.success(ConfClient.getInstance().confBusiness().leaveConference());
                break;
            }
            case "leaveConferenceNotWaitForRespond": {
                result.success(ConfClient.getInstance().confBusiness().leaveConferenceNotWaitForRespond());
                break;
            }
            // Helpers.toLong accepts any Dart int size, e.g. 5 arrives as an Integer and 2^40 as a
            // Long, and both become a long here.
            case "getVote": {
                long confId = Helpers.toLong(call.arguments);
                result.success(ConfClient.getInstance().confBusiness().getVote(confId));
                break;
            }
            // Dart sends the vote as a byte[], and ConfVote.fromPBBuffer builds the object from
            // it; modifyVote below expects the same shape.
            case "addVote": {
                ConfVote confvote = ConfVote.fromPBBuffer((byte[]) call.arguments);
                result.success(ConfClient.getInstance().confBusiness().addVote(confvote));
                break;
            }
            case "modifyVote": {
                ConfVote confvote = ConfVote.fromPBBuffer((byte[]) call.arguments);
                result.success(ConfClient.getInstance().confBusiness().modifyVote(confvote));
                break;
            }
            // deleteVote, lanuchVote, publishVote and stopVote each take a bare vote id, widened
            // to long through Helpers.toLong.
            case "deleteVote": {
                long voteId = Helpers.toLong(call.arguments);
                result.success(ConfClient.getInstance().confBusiness().deleteVote(voteId));
                break;
            }
            case "lanuchVote": {
                long voteId = Helpers.toLong(call.arguments);
                result.success(ConfClient.getInstance().confBusiness().lanuchVote(voteId));
                break;
            }
            case "publishVote": {
                long voteId = Helpers.toLong(call.arguments);
                result.success(ConfClient.getInstance().confBusiness().publishVote(voteId));
                break;
            }
            case "stopVote": {
                long voteId = Helpers.toLong(call.arguments);
                result.success(ConfClient.getInstance().confBusiness().stopVote(voteId));
                break;
            }
            // voteId may be any Dart int, but each target in the list must be an Integer, so ids
            // beyond 32 bits fail when unboxed. The copy keeps list order, e.g. [3, 7] becomes
            // int[]{3, 7}, and an empty list gives an empty array.
            case "putToVote": {
                long voteId = Helpers.toLong(call.argument("voteId"));
                List<Integer> targetAttendeeList = call.argument("targetAttendees");
                int[] targetAttendees = new int[targetAttendeeList.size()];
                for (int i = 0; i < targetAttendeeList.size(); i++) {
                    targetAttendees[i] = targetAttendeeList.get(i);
                }
                result.success(ConfClient.getInstance().confBusiness().putToVote(voteId, targetAttendees));
                break;
            }
            // The password is the bare string argument.
            case "setConfPassword": {
                String pwd = (String) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().setConfPassword(pwd));
                break;
            }
            // Takes no arguments.
            case "getWaitEntryAttendeeList": {
                result.success(ConfClient.getInstance().confBusiness().getWaitEntryAttendeeList());
                break;
            }
            // The map holds guid as a string and isAsk as a bool.
            case "answerAskEntry": {
                String guid = call.argument("guid");
                boolean isAsk = call.argument("isAsk");
                result.success(ConfClient.getInstance().confBusiness().answerAskEntry(guid, isAsk));
                break;
            }
            // Dart sends a list of JSON strings such as {"account":"a","id":2}; each one is parsed
            // on its own into an AccountAndId, and the list order is kept.
            case "entryGroup": {
                List<String> accountAndIdList = call.arguments();
                ArrayList<AccountAndId> accountAndIds = new ArrayList<>();
                for (String accountAndId : accountAndIdList) {
                    accountAndIds.add(new Gson().fromJson(accountAndId, AccountAndId.class));
                }
                result.success(ConfClient.getInstance().confBusiness().entryGroup(accountAndIds));
                break;
            }
            // The password for authTempAdmin is the bare string argument.
            case "authTempAdmin": {
                String password = (String) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().authTempAdmin(password));
                break;
            }
            // The map holds fromAccount and the isOpen flag.
            case "opRemoteDesktopShared": {
                String fromAccount = call.argument("fromAccount");
                boolean isOpen = call.argument("isOpen");
                result.success(ConfClient.getInstance().confBusiness().opRemoteDesktopShared(fromAccount, isOpen));
                break;
            }
            // startDesktopShare and stopDesktopShare read no arguments.
            case "startDesktopShare": {
                result.success(ConfClient.getInstance().confBusiness().startDesktopShare());
                break;
            }
            case "stopDesktopShare": {
                result.success(ConfClient.getInstance().confBusiness().stopDesktopShare());
                break;
            }
            // signin and getSigninRecord take no arguments, while launchSignin between them takes
            // a bare isCancel bool.
            case "signin": {
                result.success(ConfClient.getInstance().confBusiness().signin());
                break;
            }
            case "launchSignin": {
                boolean isCancel = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().launchSignin(isCancel));
                break;
            }
            case "getSigninRecord": {
                result.success(ConfClient.getInstance().confBusiness().getSigninRecord());
                break;
            }
            // account and deviceId come from the map, with deviceId read as a 32-bit int.
            case "getVideoPreviewers": {
                String account = call.argument("account");
                int deviceId = call.argument("deviceId");
                result.success(ConfClient.getInstance().confBusiness().getVideoPreviewers(account, deviceId));
                break;
            }
            // getGroupState and stopGroup read no arguments, while startGroup between them
            // rebuilds a ConfGroup from the byte[] argument.
            case "getGroupState": {
                result.success(ConfClient.getInstance().confBusiness().getGroupState());
                break;
            }
            case "startGroup": {
                ConfGroup confGroup = ConfGroup.fromPBBuffer((byte[]) call.arguments);
                result.success(ConfClient.getInstance().confBusiness().startGroup(confGroup));
                break;
            }
            case "stopGroup": {
                result.success(ConfClient.getInstance().confBusiness().stopGroup());
                break;
            }
            // The file URL is the bare string argument; pausePlayback below takes a bare bool and
            // stopPlayback takes nothing.
            case "startPlayback": {
                String fileUrl = (String) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().startPlayback(fileUrl));
                break;
            }
            case "pausePlayback": {
                boolean isPause = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().pausePlayback(isPause));
                break;
            }
            case "stopPlayback": {
                result.success(ConfClient.getInstance().confBusiness().stopPlayback());
                break;
            }
            // fileUrl is a string and duration a 32-bit int, both read from the map.
            case "startMediaPlay": {
                String fileUrl = call.argument("fileUrl");
                int duration = call.argument("duration");
                result.success(ConfClient.getInstance().confBusiness().startMediaPlay(fileUrl, duration));
                break;
            }
            // pauseMediaPlay takes a bare bool, while stopMediaPlay and getUploadFileTaskList
            // after it take no arguments.
            case "pauseMediaPlay": {
                boolean isPause = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().pauseMediaPlay(isPause));
                break;
            }
            case "stopMediaPlay": {
                result.success(ConfClient.getInstance().confBusiness().stopMediaPlay());
                break;
            }
            case "getUploadFileTaskList": {
                result.success(ConfClient.getInstance().confBusiness().getUploadFileTaskList());
                break;
            }
            // remoteHandler goes through Helpers.toLong, so it may be any Dart int, while deviceId
            // must fit in 32 bits. stopPreviewVideo below reads the same three keys.
            case "startPreviewVideo": {
                String targetAccount = call.argument("targetAccount");
                int deviceId = call.argument("deviceId");
                long remoteHandler = Helpers.toLong(call.argument("remoteHandler"));
                result.success(ConfClient.getInstance().confBusiness().startPreviewVideo(targetAccount, deviceId, remoteHandler));
                break;
            }
            case "stopPreviewVideo": {
                String targetAccount = call.argument("targetAccount");
                int deviceId = call.argument("deviceId");
                long remoteHandler = Helpers.toLong(call.argument("remoteHandler"));
                result.success(ConfClient.getInstance().confBusiness().stopPreviewVideo(targetAccount, deviceId, remoteHandler));
                break;
            }
            // The map keys keep their leading underscores: _pri is a bool and _path a string.
            case "startRecord": {
                boolean _pri = call.argument("_pri");
                String _path = call.argument("_path");
                result.success(ConfClient.getInstance().confBusiness().startRecord(_pri, _path));
                break;
            }
            // Both _pause and _bypriate are bools from the map.
            case "pauseRecord": {
                boolean _pause = call.argument("_pause");
                boolean _bypriate = call.argument("_bypriate");
                result.success(ConfClient.getInstance().confBusiness().pauseRecord(_pause, _bypriate));
                break;
            }
            // Unlike pauseRecord, this case takes the _bypriate flag as the bare argument, not
            // inside a map.
            case "stopRecord": {
                boolean _bypriate = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().stopRecord(_bypriate));
                break;
            }
            // fromPBBuffer parses the value stored under confTextMessage, which must be the byte
            // array it takes, and account names the receiver.
            case "relayTextMsgToOne": {
                String account = call.argument("account");
                ConfTextMessage confTextMessage = ConfTextMessage.fromPBBuffer(call.argument("confTextMessage"));
                result.success(ConfClient.getInstance().confBusiness().relayTextMsgToOne(account, confTextMessage));
                break;
            }
            // The whole argument is the message buffer, with no map around it.
            case "relayTextMsgToAll": {
                ConfTextMessage confTextMessage = ConfTextMessage.fromPBBuffer((byte[]) call.arguments);
                result.success(ConfClient.getInstance().confBusiness().relayTextMsgToAll(confTextMessage));
                break;
            }
            // The map holds two strings, account and guid.
            case "relayMsgToWaitEntryAttendee": {
                String account = call.argument("account");
                String guid = call.argument("guid");
                result.success(ConfClient.getInstance().confBusiness().relayMsgToWaitEntryAttendee(account, guid));
                break;
            }
            // The bytes go to relayMsgToAll as they arrive and are never parsed on the Java side.
            case "relayMsgToAll": {
                byte[] msg = (byte[]) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().relayMsgToAll(msg));
                break;
            }
            // targetMsg is also passed unparsed, addressed to targetAccount.
            case "relayMsgToOne": {
                String targetAccount = call.argument("targetAccount");
                byte[] targetMsg = call.argument("targetMsg");
                result.success(ConfClient.getInstance().confBusiness().relayMsgToOne(targetAccount, targetMsg));
                break;
            }
            // The target account is the bare string argument.
            case "requestRemoteMonitor": {
                String targetAccount = (String) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().requestRemoteMonitor(targetAccount));
                break;
            }
            // ConfSyncData is rebuilt from the byte[] argument before it is passed on.
            case "dataSyncCommand": {
                ConfSyncData syncData = ConfSyncData.fromPBBuffer((byte[]) call.arguments);
                result.success(ConfClient.getInstance().confBusiness().dataSyncCommand(syncData));
                break;
            }
            // downloadFileCompleted, modifyUploadFileTaskState and deleteUploadFileTask take a
            // bare FileStore buffer, while the other file calls carry it in a map under fileStore.
            case "downloadFileCompleted": {
                FileStore fileStore = FileStore.fromPBBuffer((byte[]) call.arguments);
                result.success(ConfClient.getInstance().confBusiness().downloadFileCompleted(fileStore));
                break;
            }
            // The map holds the fileStore bytes plus the targetAccount and fileUrl strings.
            case "downloadFile": {
                FileStore fileStore = FileStore.fromPBBuffer(call.argument("fileStore"));
                String targetAccount = call.argument("targetAccount");
                String fileUrl = call.argument("fileUrl");
                result.success(ConfClient.getInstance().confBusiness().downloadFile(fileStore, targetAccount, fileUrl));
                break;
            }
            case "modifyUploadFileTaskState": {
                FileStore fileStore = FileStore.fromPBBuffer((byte[]) call.arguments);
                result.success(ConfClient.getInstance().confBusiness().modifyUploadFileTaskState(fileStore));
                break;
            }
            // targetAccounts arrives as a List of strings and is copied into a String[]; an empty
            // list gives an empty array.
            case "addUploadFileTask": {
                FileStore fileStore = FileStore.fromPBBuffer(call.argument("fileStore"));
                List<String> targetAccounts = call.argument("targetAccounts");
                result.success(ConfClient.getInstance().confBusiness().addUploadFileTask(fileStore, targetAccounts.toArray(new String[0])));
                break;
            }
            case "deleteUploadFileTask": {
                FileStore fileStore = FileStore.fromPBBuffer((byte[]) call.arguments);
                result.success(ConfClient.getInstance().confBusiness().deleteUploadFileTask(fileStore));
                break;
            }
            // The map holds the fileStore bytes plus the getAllDownloadingState flag.
            case "getFileDownloadStateTable": {
                FileStore fileStore = FileStore.fromPBBuffer(call.argument("fileStore"));
                boolean getAllDownloadingState = call.argument("getAllDownloadingState");
                result.success(ConfClient.getInstance().confBusiness().getFileDownloadStateTable(fileStore, getAllDownloadingState));
                break;
            }
            // forbiddenAccounts is copied into a String[] the same way as targetAccounts above.
            case "restrictFileDownloadAttendeeList": {
                FileStore fileStore = FileStore.fromPBBuffer(call.argument("fileStore"));
                List<String> forbiddenAccounts = call.argument("forbiddenAccounts");
                result.success(ConfClient.getInstance().confBusiness().restrictFileDownloadAttendeeList(fileStore, forbiddenAccounts.toArray(new String[0])));
                break;
            }
            // applyTempAdmin, applySpeak, applyKeynoteSpeaker, applyDataOper and applyDataSync
            // each take one bare bool.
            case "applyTempAdmin": {
                boolean isRemove = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().applyTempAdmin(isRemove));
                break;
            }
            case "applySpeak": {
                boolean bSpeak = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().applySpeak(bSpeak));
                break;
            }
            case "applyKeynoteSpeaker": {
                boolean isRemove = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().applyKeynoteSpeaker(isRemove));
                break;
            }
            case "applyDataOper": {
                boolean isApply = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().applyDataOper(isApply));
                break;
            }
            case "applyDataSync": {
                boolean isApply = (boolean) call.arguments;
                result.success(ConfClient.getInstance().confBusiness().applyDataSync(isApply));
                break;
            }
            // accreditKeynoteSpeaker and the four accredit cases after it all read the same map
            // shape: targetAccount as a string and isRemove as a bool.
            case "accreditKeynoteSpeaker": {
                String targetAccount = call.argument("targetAccount");
                boolean isRemove = call.argument("isRemove");
                result.success(ConfClient.getInstance().confBusiness().accreditKeynoteSpeaker(targetAccount, isRemove));
                break;
            }
            case "accreditTempAdmin": {
                String targetAccount = call.argument("targetAccount");
                boolean isRemove = call.argument("isRemove");
                result.success(ConfClient.getInstance().confBusiness().accreditTempAdmin(targetAccount, isRemove));
                break;
            }
            case "accreditSpeak": {
                String targetAccount = call.argument("targetAccount");
                boolean isRemove = call.argument("isRemove");
                result.success(ConfClient.getInstance().confBusiness().accreditSpeak(targetAccount, isRemove));
                break;
            }
            case "accreditDataOper": {
                String targetAccount = call.argument("targetAccount");
                boolean isRemove = call.argument("isRemove");
                result.success(ConfClient.getInstance().confBusiness().accreditDataOper(targetAccount, isRemove));
                break;
            }
            case "accreditDataSync": {
                String targetAccount = call.argument("targetAccount");
                boolean isRemove = call.argument("isRemove");
                result.success(ConfClient.getInstance().confBusiness().accreditDataSync(targetAccount, isRemove));
                break;
            }
            // An unknown or misspelled method name gets notImplemented, which Flutter reports to
            // Dart as a MissingPluginException.
            default:
                result.notImplemented();
        }
    }

    /**
     * Like every callback below, this returns at once while no listener is subscribed, and nothing
     * is kept for a listener that subscribes later; u2 is sent as an int.
     */
    @Override
    public void onDisconnect(int u2) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onDisconnect");
        map.put("u2", u2);
        mEvents.success(map);
    }

    /**
     * Same keys as onDisconnect, so only the event value tells the two apart.
     */
    @Override
    public void onEntryConference(int u2) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onEntryConference");
        map.put("u2", u2);
        mEvents.success(map);
    }

    /**
     * Carries only u2, under the same keys as the two callbacks above.
     */
    @Override
    public void onRemoveConference(int u2) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onRemoveConference");
        map.put("u2", u2);
        mEvents.success(map);
    }

    /**
     * The attendee is sent as its getPBuffer value, never as the Java object, because the channel
     * codec cannot encode ConfAttendee.
     */
    @Override
    public void onAddSelfAttendee(ConfAttendee confAttendee) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onAddSelfAttendee");
        map.put("confAttendee", confAttendee.getPBuffer());
        mEvents.success(map);
    }

    /**
     * Same shape as onAddSelfAttendee, under a different event name.
     */
    @Override
    public void onAttendeeOnline(ConfAttendee confAttendee) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onAttendeeOnline");
        map.put("confAttendee", confAttendee.getPBuffer());
        mEvents.success(map);
    }

    /**
     * Only the account string is sent, with no attendee data.
     */
    @Override
    public void onAttendeeOffline(String account) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onAttendeeOffline");
        map.put("account", account);
        mEvents.success(map);
    }

    /**
     * Same single account key as onAttendeeOffline.
     */
    @Override
    public void onRemoveAttendee(String account) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onRemoveAttendee");
        map.put("account", account);
        mEvents.success(map);
    }

    /**
     * The old and the new attendee are each sent as their own getPBuffer value, so a listener can
     * compare the two.
     */
    @Override
    public void onUpdateAttendee(ConfAttendee oldConfAttendee, ConfAttendee newConfAttendee) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onUpdateAttendee");
        map.put("oldConfAttendee", oldConfAttendee.getPBuffer());
        map.put("newConfAttendee", newConfAttendee.getPBuffer());
        mEvents.success(map);
    }

    /**
     * Each VideoDeviceState array becomes an ArrayList of getPBuffer values in array order, and an
     * empty array gives an empty list. account, u2 and u3 are sent unchanged.
     */
    @Override
    public void onVideoDeviceChangedNotify(String account, VideoDeviceState[] oldVideoDeviceState, VideoDeviceState[] newVideoDeviceState, int u2, int u3) {
        if (mEvents == null) return;
        ArrayList<Object> oldVideoDeviceStateList = new ArrayList<>();
        for (VideoDeviceState videoDeviceState : oldVideoDeviceState) {
            oldVideoDeviceStateList.add(videoDeviceState.getPBuffer());
        }
        ArrayList<Object> newVideoDeviceStateList = new ArrayList<>();
        for (VideoDeviceState videoDeviceState : newVideoDeviceState) {
            newVideoDeviceStateList.add(videoDeviceState.getPBuffer());
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVideoDeviceChangedNotify");
        map.put("account", account);
        map.put("oldVideoDeviceState", oldVideoDeviceStateList);
        map.put("newVideoDeviceState", newVideoDeviceStateList);
        map.put("u2", u2);
        map.put("u3", u3);
        mEvents.success(map);
    }

    /**
     * account, u2 and captureState are sent as they arrive.
     */
    @Override
    public void onCaptureVideoStateNotify(String account, int u2, boolean captureState) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onCaptureVideoStateNotify");
        map.put("account", account);
        map.put("u2", u2);
        map.put("captureState", captureState);
        mEvents.success(map);
    }

    /**
     * Like onVideoDeviceNameChangedNotify below, except that the name goes under videoShowName.
     */
    @Override
    public void onVideoShowNameChangedNotify(String account, int u2, String videoShowName) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVideoShowNameChangedNotify");
        map.put("account", account);
        map.put("u2", u2);
        map.put("videoShowName", videoShowName);
        mEvents.success(map);
    }

    /**
     * The new name goes under videoDeviceName.
     */
    @Override
    public void onVideoDeviceNameChangedNotify(String account, int u2, String videoDeviceName) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVideoDeviceNameChangedNotify");
        map.put("account", account);
        map.put("u2", u2);
        map.put("videoDeviceName", videoDeviceName);
        mEvents.success(map);
    }

    /**
     * Carries account and the enable flag.
     */
    @Override
    public void onEnableVideoNotify(String account, boolean enable) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onEnableVideoNotify");
        map.put("account", account);
        map.put("enable", enable);
        mEvents.success(map);
    }

    /**
     * Two accounts travel here, fromAccount and account, with both device states and the ints u2
     * and u3.
     */
    @Override
    public void onSetVoiceDeviceStatusNotify(String fromAccount, String account, boolean captureState, boolean playState, int u2, int u3) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onSetVoiceDeviceStatusNotify");
        map.put("fromAccount", fromAccount);
        map.put("account", account);
        map.put("captureState", captureState);
        map.put("playState", playState);
        map.put("u2", u2);
        map.put("u3", u3);
        mEvents.success(map);
    }

    /**
     * Only the account is sent.
     */
    @Override
    public void onClearAudioLevel(String account) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onClearAudioLevel");
        map.put("account", account);
        mEvents.success(map);
    }

    /**
     * Carries only the two ints u2 and u3.
     */
    @Override
    public void onExpiredConference(int u2, int u3) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onExpiredConference");
        map.put("u2", u2);
        map.put("u3", u3);
        mEvents.success(map);
    }

    /**
     * The old and the new attribute go as separate getPBuffer values.
     */
    @Override
    public void onConfAttributeChangedNotify(ConfAttribute oldConfAttribute, ConfAttribute newConfAttribute) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onConfAttributeChangedNotify");
        map.put("oldConfAttribute", oldConfAttribute.getPBuffer());
        map.put("newConfAttribute", newConfAttribute.getPBuffer());
        mEvents.success(map);
    }

    /**
     * The votes become a list of getPBuffer values in array order, and an empty array sends an
     * empty list.
     */
    @Override
    public void onVoteNotice(ConfVote[] confVotes) {
        if (mEvents == null) return;
        ArrayList<Object> confVoteList = new ArrayList<>();
        for (ConfVote confVote : confVotes) {
            confVoteList.add(confVote.getPBuffer());
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVoteNotice");
        map.put("confVotes", confVoteList);
        mEvents.success(map);
    }

    /**
     * onDataOpNotify and onSyncOpNotify below send the same keys, account, u2, u3 and t; only the
     * event name differs.
     */
    @Override
    public void onDataOpNotify(String account, int u2, int u3, boolean t) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onDataOpNotify");
        map.put("account", account);
        map.put("u2", u2);
        map.put("u3", u3);
        map.put("t", t);
        mEvents.success(map);
    }

    @Override
    public void onSyncOpNotify(String account, int u2, int u3, boolean t) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onSyncOpNotify");
        map.put("account", account);
        map.put("u2", u2);
        map.put("u3", u3);
        map.put("t", t);
        mEvents.success(map);
    }

    /**
     * This one sends account, not fromAccount as onAccreditDataOper does, along with u2, u3, u4
     * and t.
     */
    @Override
    public void onAccreditDataSync(int u2, String account, int u3, int u4, boolean t) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onAccreditDataSync");
        map.put("u2", u2);
        map.put("account", account);
        map.put("u3", u3);
        map.put("u4", u4);
        map.put("t", t);
        mEvents.success(map);
    }

    /**
     * Same keys as onAccreditDataSync, again with the sender under account.
     */
    @Override
    public void onApplyDataOper(int u2, String account, int u3, int u4, boolean t) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onApplyDataOper");
        map.put("u2", u2);
        map.put("account", account);
        map.put("u3", u3);
        map.put("u4", u4);
        map.put("t", t);
        mEvents.success(map);
    }

    /**
     * Carries both accounts and the result flag under opRemoteDesktopSharedResult.
     */
    @Override
    public void onOpRemoteDesktopSharedNotify(String fromAccount, String account, boolean opRemoteDesktopSharedResult) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onOpRemoteDesktopSharedNotify");
        map.put("fromAccount", fromAccount);
        map.put("account", account);
        map.put("opRemoteDesktopSharedResult", opRemoteDesktopSharedResult);
        mEvents.success(map);
    }

    /**
     * Keys account, u2, u3 and t, matching onDataOpNotify.
     */
    @Override
    public void onTempAdminNotify(String account, int u2, int u3, boolean t) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onTempAdminNotify");
        map.put("account", account);
        map.put("u2", u2);
        map.put("u3", u3);
        map.put("t", t);
        mEvents.success(map);
    }

    /**
     * Same key set as onAccreditDataSync.
     */
    @Override
    public void onAccreditTempAdmin(int u2, String account, int u3, int u4, boolean t) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onAccreditTempAdmin");
        map.put("u2", u2);
        map.put("account", account);
        map.put("u3", u3);
        map.put("u4", u4);
        map.put("t", t);
        mEvents.success(map);
    }

    /**
     * The file store goes as its getPBuffer value.
     */
    @Override
    public void onDownloadFileNotify(FileStore fileStore) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onDownloadFileNotify");
        map.put("fileStore", fileStore.getPBuffer());
        mEvents.success(map);
    }

    /**
     * Same fileStore key as onDownloadFileNotify.
     */
    @Override
    public void onModifyUploadFileTaskStateNotify(FileStore fileStore) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onModifyUploadFileTaskStateNotify");
        map.put("fileStore", fileStore.getPBuffer());
        mEvents.success(map);
    }

    /**
     * Arrays.asList wraps the String[] as a List, which the codec sends as a Dart list; a bare
     * String[] is not a type the standard codec can encode.
     */
    @Override
    public void onAddUploadFileTaskNotify(FileStore fileStore, String[] targetAccounts) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onAddUploadFileTaskNotify");
        map.put("fileStore", fileStore.getPBuffer());
        map.put("targetAccounts", Arrays.asList(targetAccounts));
        mEvents.success(map);
    }

    /**
     * account and the fileStore buffer are sent together.
     */
    @Override
    public void onDeleteUploadFileTaskNotify(String account, FileStore fileStore) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onDeleteUploadFileTaskNotify");
        map.put("account", account);
        map.put("fileStore", fileStore.getPBuffer());
        mEvents.success(map);
    }

    /**
     * The stores become a list of getPBuffer values, sent with u2.
     */
    @Override
    public void onGetUploadFileTaskList(int u2, FileStore[] fileStores) {
        if (mEvents == null) return;
        ArrayList<Object> fileStoreList = new ArrayList<>();
        for (FileStore fileStore : fileStores) {
            fileStoreList.add(fileStore.getPBuffer());
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onGetUploadFileTaskList");
        map.put("u2", u2);
        map.put("fileStores", fileStoreList);
        mEvents.success(map);
    }

    /**
     * account, u2 and u3 are sent unchanged.
     */
    @Override
    public void onAdminOperConfSettingNotify(String account, int u2, int u3) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onAdminOperConfSettingNotify");
        map.put("account", account);
        map.put("u2", u2);
        map.put("u3", u3);
        mEvents.success(map);
    }

    /**
     * Carries account and isApply.
     */
    @Override
    public void onApplyConfLauncherNotify(String account, boolean isApply) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onApplyConfLauncherNotify");
        map.put("account", account);
        map.put("isApply", isApply);
        mEvents.success(map);
    }

    /**
     * Only u2 is sent, with no account, unlike the Notify event after it.
     */
    @Override
    public void onRestoreConfSettingForSelfOper(int u2) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onRestoreConfSettingForSelfOper");
        map.put("u2", u2);
        mEvents.success(map);
    }

    /**
     * Only the account is sent.
     */
    @Override
    public void onRestoreConfSettingForSelfOperNotify(String account) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onRestoreConfSettingForSelfOperNotify");
        map.put("account", account);
        mEvents.success(map);
    }

    /**
     * Only the account is sent.
     */
    @Override
    public void onRelayMsgToWaitEntryAttendeeNotify(String account) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onRelayMsgToWaitEntryAttendeeNotify");
        map.put("account", account);
        mEvents.success(map);
    }

    /**
     * guid is sent as received, along with account, isAsked and u2.
     */
    @Override
    public void onAskEntryNotify(String account, String guid, boolean isAsked, int u2) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onAskEntryNotify");
        map.put("account", account);
        map.put("guid", guid);
        map.put("isAsked", isAsked);
        map.put("u2", u2);
        mEvents.success(map);
    }

    /**
     * The monitor result goes as its getPBuffer value beside the account.
     */
    @Override
    public void onRemoteMonitorRespond(String account, ConfRemoteMonitor confRemoteMonitor) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onRemoteMonitorRespond");
        map.put("account", account);
        map.put("confRemoteMonitor", confRemoteMonitor.getPBuffer());
        mEvents.success(map);
    }

    /**
     * Carries account and u2.
     */
    @Override
    public void onEntryGroupNotify(String account, int u2) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onEntryGroupNotify");
        map.put("account", account);
        map.put("u2", u2);
        mEvents.success(map);
    }

    /**
     * account plus the group's getPBuffer value.
     */
    @Override
    public void onStartGroupNotify(String account, ConfGroup confGroup) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStartGroupNotify");
        map.put("account", account);
        map.put("confGroup", confGroup.getPBuffer());
        mEvents.success(map);
    }

    /**
     * Only the account is sent.
     */
    @Override
    public void onStopGroupNotify(String account) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStopGroupNotify");
        map.put("account", account);
        mEvents.success(map);
    }

    /**
     * The group goes as its getPBuffer value, with no account.
     */
    @Override
    public void onGroupNotice(ConfGroup confGroup) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onGroupNotice");
        map.put("confGroup", confGroup.getPBuffer());
        mEvents.success(map);
    }

    /**
     * u2 and isRecording are sent.
     */
    @Override
    public void onRecordServerStatusNotify(int u2, boolean isRecording) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onRecordServerStatusNotify");
        map.put("u2", u2);
        map.put("isRecording", isRecording);
        mEvents.success(map);
    }

    /**
     * The three record notifications share account and isPrivateRecord, and pause adds isPause.
     */
    @Override
    public void onStartRecordNotify(String account, boolean isPrivateRecord) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStartRecordNotify");
        map.put("account", account);
        map.put("isPrivateRecord", isPrivateRecord);
        mEvents.success(map);
    }

    @Override
    public void onPauseRecordNotify(String account, boolean isPause, boolean isPrivateRecord) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onPauseRecordNotify");
        map.put("account", account);
        map.put("isPause", isPause);
        map.put("isPrivateRecord", isPrivateRecord);
        mEvents.success(map);
    }

    @Override
    public void onStopRecordNotify(String account, boolean isPrivateRecord) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStopRecordNotify");
        map.put("account", account);
        map.put("isPrivateRecord", isPrivateRecord);
        mEvents.success(map);
    }

    /**
     * The three playback notifications share account, u2 and u3, and pause adds isPause.
     */
    @Override
    public void onStartPlaybackNotify(String account, int u2, int u3) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStartPlaybackNotify");
        map.put("account", account);
        map.put("u2", u2);
        map.put("u3", u3);
        mEvents.success(map);
    }

    @Override
    public void onPausePlaybackNotify(String account, boolean isPause, int u2, int u3) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onPausePlaybackNotify");
        map.put("account", account);
        map.put("isPause", isPause);
        map.put("u2", u2);
        map.put("u3", u3);
        mEvents.success(map);
    }

    @Override
    public void onStopPlaybackNotify(String account, int u2, int u3) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStopPlaybackNotify");
        map.put("account", account);
        map.put("u2", u2);
        map.put("u3", u3);
        mEvents.success(map);
    }

    /**
     * Start and stop preview notifications carry only account and u2.
     */
    @Override
    public void onStartPreviewVideoNotify(String account, int u2) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStartPreviewVideoNotify");
        map.put("account", account);
        map.put("u2", u2);
        mEvents.success(map);
    }

    @Override
    public void onStopPreviewVideoNotify(String account, int u2) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStopPreviewVideoNotify");
        map.put("account", account);
        map.put("u2", u2);
        mEvents.success(map);
    }

    /**
     * filePath is sent along with account and the three ints u2, u3 and u4.
     */
    @Override
    public void onStartMediaPlayNotify(String account, String filePath, int u2, int u3, int u4) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStartMediaPlayNotify");
        map.put("account", account);
        map.put("filePath", filePath);
        map.put("u2", u2);
        map.put("u3", u3);
        map.put("u4", u4);
        mEvents.success(map);
    }

    /**
     * Keys account, isPause, u2 and u3.
     */
    @Override
    public void onPauseMediaPlayNotify(String account, boolean isPause, int u2, int u3) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onPauseMediaPlayNotify");
        map.put("account", account);
        map.put("isPause", isPause);
        map.put("u2", u2);
        map.put("u3", u3);
        mEvents.success(map);
    }

    /**
     * Same keys as onStopPlaybackNotify.
     */
    @Override
    public void onStopMediaPlayNotify(String account, int u2, int u3) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStopMediaPlayNotify");
        map.put("account", account);
        map.put("u2", u2);
        map.put("u3", u3);
        mEvents.success(map);
    }

    /**
     * The message goes as its getPBuffer value, with fromAccount as the sender.
     */
    @Override
    public void onRelayTextMsgToAllNotify(String fromAccount, ConfTextMessage confTextMessage) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onRelayTextMsgToAllNotify");
        map.put("fromAccount", fromAccount);
        map.put("confTextMessage", confTextMessage.getPBuffer());
        mEvents.success(map);
    }

    /**
     * Adds toAccount to the keys of the send-to-all variant.
     */
    @Override
    public void onRelayTextMsgToOneNotify(String fromAccount, String toAccount, ConfTextMessage confTextMessage) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onRelayTextMsgToOneNotify");
        map.put("fromAccount", fromAccount);
        map.put("toAccount", toAccount);
        map.put("confTextMessage", confTextMessage.getPBuffer());
        mEvents.success(map);
    }

    /**
     * voteId is a long, so it reaches Dart as a 64-bit int; the votes become a list of getPBuffer
     * values.
     */
    @Override
    public void onVoteGet(int u2, long voteId, ConfVote[] confVotes) {
        if (mEvents == null) return;
        ArrayList<Object> confVoteList = new ArrayList<>();
        for (ConfVote confVote : confVotes) {
            confVoteList.add(confVote.getPBuffer());
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVoteGet");
        map.put("u2", u2);
        map.put("voteId", voteId);
        map.put("confVotes", confVoteList);
        mEvents.success(map);
    }

    /**
     * u2 plus the vote's getPBuffer value; onVoteModify below uses the same keys.
     */
    @Override
    public void onVoteAdd(int u2, ConfVote confVote) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVoteAdd");
        map.put("u2", u2);
        map.put("confVote", confVote.getPBuffer());
        mEvents.success(map);
    }

    @Override
    public void onVoteModify(int u2, ConfVote confVote) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVoteModify");
        map.put("u2", u2);
        map.put("confVote", confVote.getPBuffer());
        mEvents.success(map);
    }

    /**
     * byReason is a long here, unlike the String byReason of onSetConfPasswordNotify.
     */
    @Override
    public void onVoteDelete(int u2, long byReason) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVoteDelete");
        map.put("u2", u2);
        map.put("byReason", byReason);
        mEvents.success(map);
    }

    /**
     * Both voteId and launchVoteId are longs.
     */
    @Override
    public void onVoteLanuch(int u2, long voteId, long launchVoteId) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVoteLanuch");
        map.put("u2", u2);
        map.put("voteId", voteId);
        map.put("launchVoteId", launchVoteId);
        mEvents.success(map);
    }

    /**
     * Carries u2 and voteId.
     */
    @Override
    public void onVotePublish(int u2, long voteId) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVotePublish");
        map.put("u2", u2);
        map.put("voteId", voteId);
        mEvents.success(map);
    }

    /**
     * voteId and byReason are both longs.
     */
    @Override
    public void onVoteStop(int u2, long voteId, long byReason) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVoteStop");
        map.put("u2", u2);
        map.put("voteId", voteId);
        map.put("byReason", byReason);
        mEvents.success(map);
    }

    /**
     * targetAttendees is sent as the raw int[], which the codec encodes as an Int32List, unlike
     * the String arrays that are wrapped in Arrays.asList.
     */
    @Override
    public void onVotePutTo(int u2, long voteId, int[] targetAttendees, long putToVoteId) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVotePutTo");
        map.put("u2", u2);
        map.put("voteId", voteId);
        map.put("targetAttendees", targetAttendees);
        map.put("putToVoteId", putToVoteId);
        mEvents.success(map);
    }

    /**
     * account plus the vote's getPBuffer value, and onVoteModifyNotify below matches it.
     */
    @Override
    public void onVoteAddNotify(String account, ConfVote confVote) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVoteAddNotify");
        map.put("account", account);
        map.put("confVote", confVote.getPBuffer());
        mEvents.success(map);
    }

    @Override
    public void onVoteModifyNotify(String account, ConfVote confVote) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVoteModifyNotify");
        map.put("account", account);
        map.put("confVote", confVote.getPBuffer());
        mEvents.success(map);
    }

    /**
     * Carries account and the long voteId.
     */
    @Override
    public void onVoteDeleteNotify(String account, long voteId) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVoteDeleteNotify");
        map.put("account", account);
        map.put("voteId", voteId);
        mEvents.success(map);
    }

    /**
     * voteId and byReason are both longs.
     */
    @Override
    public void onVoteLanuchNotify(String account, long voteId, long byReason) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVoteLanuchNotify");
        map.put("account", account);
        map.put("voteId", voteId);
        map.put("byReason", byReason);
        mEvents.success(map);
    }

    /**
     * Carries account and voteId.
     */
    @Override
    public void onVotePublishNotify(String account, long voteId) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVotePublishNotify");
        map.put("account", account);
        map.put("voteId", voteId);
        mEvents.success(map);
    }

    /**
     * Same keys as onVoteLanuchNotify.
     */
    @Override
    public void onVoteStopNotify(String account, long voteId, long byReason) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVoteStopNotify");
        map.put("account", account);
        map.put("voteId", voteId);
        map.put("byReason", byReason);
        mEvents.success(map);
    }

    /**
     * targetAttendees again goes as an int[], with the long sessionId beside it.
     */
    @Override
    public void onVotePutToNotify(String account, long voteId, int[] targetAttendees, long sessionId) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onVotePutToNotify");
        map.put("account", account);
        map.put("voteId", voteId);
        map.put("targetAttendees", targetAttendees);
        map.put("sessionId", sessionId);
        mEvents.success(map);
    }

    /**
     * Only u2 is sent.
     */
    @Override
    public void onSetConfPassword(int u2) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onSetConfPassword");
        map.put("u2", u2);
        mEvents.success(map);
    }

    /**
     * The waiting attendees become a list of getPBuffer values in array order.
     */
    @Override
    public void onGetWaitEntryAttendeeList(int u2, ConfWaitEntryAttendee[] waitEntryAttendees) {
        if (mEvents == null) return;
        ArrayList<Object> waitEntryAttendeeList = new ArrayList<>();
        for (ConfWaitEntryAttendee confWaitEntryAttendee : waitEntryAttendees) {
            waitEntryAttendeeList.add(confWaitEntryAttendee.getPBuffer());
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onGetWaitEntryAttendeeList");
        map.put("u2", u2);
        map.put("waitEntryAttendees", waitEntryAttendeeList);
        mEvents.success(map);
    }

    /**
     * Here u2 is a long, not an int as in most callbacks.
     */
    @Override
    public void onSigninNotify(String account, long u2) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onSigninNotify");
        map.put("account", account);
        map.put("u2", u2);
        mEvents.success(map);
    }

    /**
     * byReason is a long, sent with account and isCanceled.
     */
    @Override
    public void onLaunchSigninNotify(String account, boolean isCanceled, long byReason) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onLaunchSigninNotify");
        map.put("account", account);
        map.put("isCanceled", isCanceled);
        map.put("byReason", byReason);
        mEvents.success(map);
    }

    /**
     * Each SigninInfo becomes its getPBuffer value, in order, under signinInfo.
     */
    @Override
    public void onGetSigninRecord(int u2, String account, SigninInfo[] signinInfo) {
        if (mEvents == null) return;
        ArrayList<Object> signinInfoList = new ArrayList<>();
        for (SigninInfo one : signinInfo) {
            signinInfoList.add(one.getPBuffer());
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onGetSigninRecord");
        map.put("u2", u2);
        map.put("account", account);
        map.put("signinInfo", signinInfoList);
        mEvents.success(map);
    }

    /**
     * The previewer accounts are wrapped as a List through Arrays.asList.
     */
    @Override
    public void onGetVideoPreviewers(int u2, String account, int u3, String[] previewersAccounts) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onGetVideoPreviewers");
        map.put("u2", u2);
        map.put("account", account);
        map.put("u3", u3);
        map.put("previewersAccounts", Arrays.asList(previewersAccounts));
        mEvents.success(map);
    }

    /**
     * u2 plus the group's getPBuffer value.
     */
    @Override
    public void onGetGroupState(int u2, ConfGroup confGroup) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onGetGroupState");
        map.put("u2", u2);
        map.put("confGroup", confGroup.getPBuffer());
        mEvents.success(map);
    }

    /**
     * data is a byte[], which reaches Dart as a Uint8List without being parsed.
     */
    @Override
    public void onRelayMsgToAllNotify(String fromAccount, byte[] data) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onRelayMsgToAllNotify");
        map.put("fromAccount", fromAccount);
        map.put("data", data);
        mEvents.success(map);
    }

    /**
     * Adds toAccount to the keys of onRelayMsgToAllNotify.
     */
    @Override
    public void onRelayMsgToOneNotify(String fromAccount, String toAccount, byte[] data) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onRelayMsgToOneNotify");
        map.put("fromAccount", fromAccount);
        map.put("toAccount", toAccount);
        map.put("data", data);
        mEvents.success(map);
    }

    /**
     * byReason is a String in this callback.
     */
    @Override
    public void onSetConfPasswordNotify(String byReason) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onSetConfPasswordNotify");
        map.put("byReason", byReason);
        mEvents.success(map);
    }

    /**
     * The old and the new run state go as separate getPBuffer values.
     */
    @Override
    public void onConfRunStateChangedNotify(ConfRunState oldConfRunState, ConfRunState newConfRunState) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onConfRunStateChangedNotify");
        map.put("oldConfRunState", oldConfRunState.getPBuffer());
        map.put("newConfRunState", newConfRunState.getPBuffer());
        mEvents.success(map);
    }

    /**
     * Same pattern for the sync state.
     */
    @Override
    public void onConfSyncStateChangedNotify(ConfSyncState oldConfSyncState, ConfSyncState newConfSyncState) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onConfSyncStateChangedNotify");
        map.put("oldConfSyncState", oldConfSyncState.getPBuffer());
        map.put("newConfSyncState", newConfSyncState.getPBuffer());
        mEvents.success(map);
    }

    /**
     * The fileStore buffer travels with u2, targetAccount and fileUrl.
     */
    @Override
    public void onDownloadFile(int u2, FileStore fileStore, String targetAccount, String fileUrl) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onDownloadFile");
        map.put("u2", u2);
        map.put("fileStore", fileStore.getPBuffer());
        map.put("targetAccount", targetAccount);
        map.put("fileUrl", fileUrl);
        mEvents.success(map);
    }

    /**
     * u2 plus the fileStore buffer.
     */
    @Override
    public void onModifyUploadFileTaskState(int u2, FileStore fileStore) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onModifyUploadFileTaskState");
        map.put("u2", u2);
        map.put("fileStore", fileStore.getPBuffer());
        mEvents.success(map);
    }

    /**
     * targetAccounts is wrapped with Arrays.asList, as in the Notify variant.
     */
    @Override
    public void onAddUploadFileTask(int u2, FileStore fileStore, String[] targetAccounts) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onAddUploadFileTask");
        map.put("u2", u2);
        map.put("fileStore", fileStore.getPBuffer());
        map.put("targetAccounts", Arrays.asList(targetAccounts));
        mEvents.success(map);
    }

    /**
     * u2 plus the fileStore buffer.
     */
    @Override
    public void onDeleteUploadFileTask(int u2, FileStore fileStore) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onDeleteUploadFileTask");
        map.put("u2", u2);
        map.put("fileStore", fileStore.getPBuffer());
        mEvents.success(map);
    }

    /**
     * Only u2 is sent.
     */
    @Override
    public void onDataSyncCommand(int u2) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onDataSyncCommand");
        map.put("u2", u2);
        mEvents.success(map);
    }

    /**
     * nativeJson is passed on as the string received, beside the sync data's getPBuffer value.
     */
    @Override
    public void onDataSyncCommandNotify(String nativeJson, ConfSyncData confSyncData) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onDataSyncCommandNotify");
        map.put("nativeJson", nativeJson);
        map.put("confSyncData", confSyncData.getPBuffer());
        mEvents.success(map);
    }

    /**
     * Only u2 is sent.
     */
    @Override
    public void onLeaveConference(int u2) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onLeaveConference");
        map.put("u2", u2);
        mEvents.success(map);
    }

    /**
     * targetAccount and isShared are sent with u2.
     */
    @Override
    public void onOpRemoteDesktopShared(int u2, String targetAccount, boolean isShared) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onOpRemoteDesktopShared");
        map.put("u2", u2);
        map.put("targetAccount", targetAccount);
        map.put("isShared", isShared);
        mEvents.success(map);
    }

    /**
     * Keys u2, fromAccount, u3, u4 and isAccredit; the other speaker, admin and data callbacks
     * below use the same set unless noted.
     */
    @Override
    public void onAccreditKeynoteSpeakerOper(int u2, String fromAccount, int u3, int u4, boolean isAccredit) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onAccreditKeynoteSpeakerOper");
        map.put("u2", u2);
        map.put("fromAccount", fromAccount);
        map.put("u3", u3);
        map.put("u4", u4);
        map.put("isAccredit", isAccredit);
        mEvents.success(map);
    }

    @Override
    public void onApplyKeynoteSpeakerOper(int u2, String fromAccount, int u3, int u4, boolean isAccredit) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onApplyKeynoteSpeakerOper");
        map.put("u2", u2);
        map.put("fromAccount", fromAccount);
        map.put("u3", u3);
        map.put("u4", u4);
        map.put("isAccredit", isAccredit);
        mEvents.success(map);
    }

    /**
     * Keys account, u2, u3 and isKeynoteSpeaker.
     */
    @Override
    public void onKeynoteSpeakerNotify(String account, int u2, int u3, boolean isKeynoteSpeaker) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onKeynoteSpeakerNotify");
        map.put("account", account);
        map.put("u2", u2);
        map.put("u3", u3);
        map.put("isKeynoteSpeaker", isKeynoteSpeaker);
        mEvents.success(map);
    }

    @Override
    public void onApplyTempAdmin(int u2, String fromAccount, int u3, int u4, boolean isAccredit) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onApplyTempAdmin");
        map.put("u2", u2);
        map.put("fromAccount", fromAccount);
        map.put("u3", u3);
        map.put("u4", u4);
        map.put("isAccredit", isAccredit);
        mEvents.success(map);
    }

    @Override
    public void onAccreditSpeakOper(int u2, String fromAccount, int u3, int u4, boolean isAccredit) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onAccreditSpeakOper");
        map.put("u2", u2);
        map.put("fromAccount", fromAccount);
        map.put("u3", u3);
        map.put("u4", u4);
        map.put("isAccredit", isAccredit);
        mEvents.success(map);
    }

    /**
     * Unlike onAccreditSpeakOper, the sender goes under account here, not fromAccount.
     */
    @Override
    public void onApplySpeakOper(int u2, String account, int u3, int u4, boolean isAccredit) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onApplySpeakOper");
        map.put("u2", u2);
        map.put("account", account);
        map.put("u3", u3);
        map.put("u4", u4);
        map.put("isAccredit", isAccredit);
        mEvents.success(map);
    }

    /**
     * Same pattern as onKeynoteSpeakerNotify, with the flag under isSpeaker.
     */
    @Override
    public void onSpeakNotify(String account, int u2, int u3, boolean isSpeaker) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onSpeakNotify");
        map.put("account", account);
        map.put("u2", u2);
        map.put("u3", u3);
        map.put("isSpeaker", isSpeaker);
        mEvents.success(map);
    }

    /**
     * password is sent back under its own key, beside u2.
     */
    @Override
    public void onAuthTempAdmin(int u2, String password) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onAuthTempAdmin");
        map.put("u2", u2);
        map.put("password", password);
        mEvents.success(map);
    }

    /**
     * Carries only the three ints u2, u3 and u4.
     */
    @Override
    public void onStartDesktopShare(int u2, int u3, int u4) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStartDesktopShare");
        map.put("u2", u2);
        map.put("u3", u3);
        map.put("u4", u4);
        mEvents.success(map);
    }

    /**
     * Keys account, u2 and u3; onStopDesktopShareNotify below matches.
     */
    @Override
    public void onStartDesktopShareNotify(String account, int u2, int u3) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStartDesktopShareNotify");
        map.put("account", account);
        map.put("u2", u2);
        map.put("u3", u3);
        mEvents.success(map);
    }

    /**
     * Same three ints as onStartDesktopShare.
     */
    @Override
    public void onStopDesktopShare(int u2, int u3, int u4) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStopDesktopShare");
        map.put("u2", u2);
        map.put("u3", u3);
        map.put("u4", u4);
        mEvents.success(map);
    }

    @Override
    public void onStopDesktopShareNotify(String account, int u2, int u3) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStopDesktopShareNotify");
        map.put("account", account);
        map.put("u2", u2);
        map.put("u3", u3);
        mEvents.success(map);
    }

    /**
     * The sender goes under fromAccount here, while onAccreditDataSync uses account.
     */
    @Override
    public void onAccreditDataOper(int u2, String fromAccount, int u3, int u4, boolean isAccredit) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onAccreditDataOper");
        map.put("u2", u2);
        map.put("fromAccount", fromAccount);
        map.put("u3", u3);
        map.put("u4", u4);
        map.put("isAccredit", isAccredit);
        mEvents.success(map);
    }

    /**
     * The flags go under muteSpeakers and muteLocalMic, not the captureState and playState of the
     * Notify variant.
     */
    @Override
    public void onSetVoiceDeviceStatus(int u2, String account, boolean muteSpeakers, boolean muteLocalMic, int u3, int u4) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onSetVoiceDeviceStatus");
        map.put("u2", u2);
        map.put("account", account);
        map.put("muteSpeakers", muteSpeakers);
        map.put("muteLocalMic", muteLocalMic);
        map.put("u3", u3);
        map.put("u4", u4);
        mEvents.success(map);
    }

    /**
     * Carries account and the new attendeeName.
     */
    @Override
    public void onUpdateAttendeeNameNotify(String account, String attendeeName) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onUpdateAttendeeNameNotify");
        map.put("account", account);
        map.put("attendeeName", attendeeName);
        mEvents.success(map);
    }

    /**
     * u2 with isPause and isPrivateRecord.
     */
    @Override
    public void onPauseRecord(int u2, boolean isPause, boolean isPrivateRecord) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onPauseRecord");
        map.put("u2", u2);
        map.put("isPause", isPause);
        map.put("isPrivateRecord", isPrivateRecord);
        mEvents.success(map);
    }

    /**
     * onStartRecord and onStopRecord below send u2 and isPrivateRecord.
     */
    @Override
    public void onStartRecord(int u2, boolean isPrivateRecord) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStartRecord");
        map.put("u2", u2);
        map.put("isPrivateRecord", isPrivateRecord);
        mEvents.success(map);
    }

    @Override
    public void onStopRecord(int u2, boolean isPrivateRecord) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStopRecord");
        map.put("u2", u2);
        map.put("isPrivateRecord", isPrivateRecord);
        mEvents.success(map);
    }

    /**
     * The flag goes under isApply here, not isAccredit.
     */
    @Override
    public void onApplyDataSync(int u2, String fromAccount, int u3, int u4, boolean isApply) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onApplyDataSync");
        map.put("u2", u2);
        map.put("fromAccount", fromAccount);
        map.put("u3", u3);
        map.put("u4", u4);
        map.put("isApply", isApply);
        mEvents.success(map);
    }

    /**
     * Keys account, u2 and u3.
     */
    @Override
    public void onSwitchMainVideoNotify(String account, int u2, int u3) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onSwitchMainVideoNotify");
        map.put("account", account);
        map.put("u2", u2);
        map.put("u3", u3);
        mEvents.success(map);
    }

    /**
     * account sits between u2 and u3, u4 in the map.
     */
    @Override
    public void onStartPlayback(int u2, String account, int u3, int u4) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStartPlayback");
        map.put("u2", u2);
        map.put("account", account);
        map.put("u3", u3);
        map.put("u4", u4);
        mEvents.success(map);
    }

    /**
     * Keys u2, isPause, u3 and u4.
     */
    @Override
    public void onPausePlayback(int u2, boolean isPause, int u3, int u4) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onPausePlayback");
        map.put("u2", u2);
        map.put("isPause", isPause);
        map.put("u3", u3);
        map.put("u4", u4);
        mEvents.success(map);
    }

    /**
     * Carries three ints only.
     */
    @Override
    public void onStopPlayback(int u2, int u3, int u4) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStopPlayback");
        map.put("u2", u2);
        map.put("u3", u3);
        map.put("u4", u4);
        mEvents.success(map);
    }

    /**
     * h is a long, the same width as the remoteHandler that startPreviewVideo reads through
     * Helpers.toLong; onStopPreviewVideo below matches it.
     */
    @Override
    public void onStartPreviewVideo(int u2, String account, int u3, long h) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStartPreviewVideo");
        map.put("u2", u2);
        map.put("account", account);
        map.put("u3", u3);
        map.put("h", h);
        mEvents.success(map);
    }

    @Override
    public void onStopPreviewVideo(int u2, String account, int u3, long h) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStopPreviewVideo");
        map.put("u2", u2);
        map.put("account", account);
        map.put("u3", u3);
        map.put("h", h);
        mEvents.success(map);
    }

    /**
     * filePath is sent with the four ints u2 to u5.
     */
    @Override
    public void onStartMediaPlay(int u2, String filePath, int u3, int u4, int u5) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStartMediaPlay");
        map.put("u2", u2);
        map.put("filePath", filePath);
        map.put("u3", u3);
        map.put("u4", u4);
        map.put("u5", u5);
        mEvents.success(map);
    }

    /**
     * Same keys as onPausePlayback.
     */
    @Override
    public void onPauseMediaPlay(int u2, boolean isPause, int u3, int u4) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onPauseMediaPlay");
        map.put("u2", u2);
        map.put("isPause", isPause);
        map.put("u3", u3);
        map.put("u4", u4);
        mEvents.success(map);
    }

    /**
     * Carries three ints only.
     */
    @Override
    public void onStopMediaPlay(int u2, int u3, int u4) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStopMediaPlay");
        map.put("u2", u2);
        map.put("u3", u3);
        map.put("u4", u4);
        mEvents.success(map);
    }

    /**
     * The flag goes under isShared, and h is a long.
     */
    @Override
    public void onLaunchSignin(int u2, boolean isShared, long h) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onLaunchSignin");
        map.put("u2", u2);
        map.put("isShared", isShared);
        map.put("h", h);
        mEvents.success(map);
    }

    /**
     * Only u2 is sent.
     */
    @Override
    public void onSignin(int u2) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onSignin");
        map.put("u2", u2);
        mEvents.success(map);
    }

    /**
     * u2 plus the group's getPBuffer value.
     */
    @Override
    public void onStartGroup(int u2, ConfGroup confGroup) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStartGroup");
        map.put("u2", u2);
        map.put("confGroup", confGroup.getPBuffer());
        mEvents.success(map);
    }

    /**
     * kickAccount names the removed attendee, beside u2 and u3.
     */
    @Override
    public void onKickoutAttendee(int u2, String kickAccount, int u3) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onKickoutAttendee");
        map.put("u2", u2);
        map.put("kickAccount", kickAccount);
        map.put("u3", u3);
        mEvents.success(map);
    }

    /**
     * Adds fromAccount and drops u3 compared with onKickoutAttendee.
     */
    @Override
    public void onKickoutAttendeeNotify(String fromAccount, String kickAccount, int u2) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onKickoutAttendeeNotify");
        map.put("fromAccount", fromAccount);
        map.put("kickAccount", kickAccount);
        map.put("u2", u2);
        mEvents.success(map);
    }

    /**
     * Only u2 is sent.
     */
    @Override
    public void onStopGroup(int u2) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onStopGroup");
        map.put("u2", u2);
        mEvents.success(map);
    }

    /**
     * Carries three ints only.
     */
    @Override
    public void onAdminOperConfSetting(int u2, int u3, int u4) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onAdminOperConfSetting");
        map.put("u2", u2);
        map.put("u3", u3);
        map.put("u4", u4);
        mEvents.success(map);
    }

    /**
     * The flag is sent under isRight.
     */
    @Override
    public void onApplyConfLauncher(int u2, boolean isRight) {
        if (mEvents == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "onApplyConfLauncher");
        map.put("u2", u2);
        map.put("isRight", isRight);
        mEvents.success(map);
    }
}
