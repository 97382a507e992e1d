/*
 * Converts JSON objects to and from UserRemote instances with Moshi's streaming reader and writer.
 * Reading matches each key against a fixed name table, hands the value to a per-type adapter and
 * records in a bit mask which of the fourteen keys appeared. If all fourteen appeared, the primary
 * constructor is called. Otherwise a reflective constructor that takes the mask is looked up once
 * and cached, and the class fills absent properties with its own defaults. Writing emits every
 * property under its key in the same order, through the same adapters.
 */
package com.android.app.datasource.api.remote.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserRemote>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, and that index
   * chooses both the branch and the mask bit, so reordering or inserting names shifts every field
   * after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "email", "verified",
      "firstName", "lastName", "password", "imageUrl", "locale", "googleSynced", "alexaSynced",
      "info", "roles", "created", "updated")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * One nullable String adapter is shared by all eight string properties; the name argument only
   * labels the adapter in Moshi error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "verified")

  private val nullableUserInfoRemoteAdapter: JsonAdapter<UserInfoRemote?> =
      moshi.adapter(UserInfoRemote::class.java, emptySet(), "info")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "roles")

  @Volatile
  private var constructorRef: Constructor<UserRemote>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("UserRemote").append(')') }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): UserRemote {
    var id: Int? = null
    var email: String? = null
    var verified: Boolean? = null
    var firstName: String? = null
    var lastName: String? = null
    var password: String? = null
    var imageUrl: String? = null
    var locale: String? = null
    var googleSynced: Boolean? = null
    var alexaSynced: Boolean? = null
    var info: UserInfoRemote? = null
    var roles: List<String>? = null
    var created: String? = null
    var updated: String? = null
    // Starts with all bits set; each key read clears its own bit (key index n clears 1 shl n),
    // even when the JSON value is an explicit null, so an explicit null counts as present and
    // overrides any default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          verified = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          password = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          locale = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          googleSynced = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          alexaSynced = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          info = nullableUserInfoRemoteAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          roles = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          created = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          updated = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned at the next key, so
          // unknown keys, nested objects included, are ignored rather than failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 has exactly the low 14 bits cleared, which happens only when all 14 keys were
    // read. Example: a body with only id and email leaves mask0 = -1 and ~0x1 and ~0x2 =
    // 0xfffffffc, so the else branch runs.
    if (mask0 == 0xffffc000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return UserRemote(
          id = id,
          email = email,
          verified = verified,
          firstName = firstName,
          lastName = lastName,
          password = password,
          imageUrl = imageUrl,
          locale = locale,
          googleSynced = googleSynced,
          alexaSynced = alexaSynced,
          info = info,
          roles = roles,
          created = created,
          updated = updated
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserRemote> = this.constructorRef ?:
          UserRemote::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, UserInfoRemote::class.java, List::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The lookup stores its result so later parses with missing keys skip the reflective
        // search.
        this.constructorRef = it }
      // The trailing mask tells the defaults constructor which arguments to replace. A set bit
      // makes it use the declared default instead of the passed value, which is null for an absent
      // key.
      return localConstructor.newInstance(
          id,
          email,
          verified,
          firstName,
          lastName,
          password,
          imageUrl,
          locale,
          googleSynced,
          alexaSynced,
          info,
          roles,
          created,
          updated,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Rejects a null value rather than writing JSON null; the message points callers to nullSafe()
   * for that case.
   */
  override fun toJson(writer: JsonWriter, value_: UserRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property name is written in fixed order whether or not its value is null. Whether
    // null-valued entries appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("verified")
    nullableBooleanAdapter.toJson(writer, value_.verified)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("password")
    nullableStringAdapter.toJson(writer, value_.password)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("locale")
    nullableStringAdapter.toJson(writer, value_.locale)
    writer.name("googleSynced")
    nullableBooleanAdapter.toJson(writer, value_.googleSynced)
    writer.name("alexaSynced")
    nullableBooleanAdapter.toJson(writer, value_.alexaSynced)
    writer.name("info")
    nullableUserInfoRemoteAdapter.toJson(writer, value_.info)
    writer.name("roles")
    nullableListOfStringAdapter.toJson(writer, value_.roles)
    writer.name("created")
    nullableStringAdapter.toJson(writer, value_.created)
    writer.name("updated")
    nullableStringAdapter.toJson(writer, value_.updated)
    writer.endObject()
  }
}
